package free.music.offline.music.apps.audio.songs.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAlarmBinding;

/**
 * The ringing screen, shown over the lock screen: AlarmFragment rings; sliding it away to the
 * background page stops the alarm and closes the screen.
 */
public class AlarmActivity extends BaseActivity<ActivityAlarmBinding> {

    public static void start(Context context, long alarmClockId) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("alarm_clock_id", alarmClockId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        final AlarmClock alarmClock = DualDbManager.getInstance().getSession().getAlarmClockDao()
                .load(getIntent().getLongExtra("alarm_clock_id", -1L));
        if (alarmClock == null) {
            finish();
            return;
        }
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? AlarmFragment.newInstance(alarmClock, false) : AlarmBackgroundFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    finish();
                }
            }
        });
    }
}
