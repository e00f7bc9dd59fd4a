package free.music.offline.music.apps.audio.songs.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityTimerBinding;
import free.music.offline.music.apps.audio.songs.timer.model.SleepTimerSetting;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.widget.timer.TimerLayout;

/**
 * The sleep-timer screen: the rows off / 15 / 30 / 45 / 60 minutes / custom. Picking a row starts
 * SleepTimer (custom asks for hours and minutes first), off stops it; the checked row shows the
 * countdown while the screen is open.
 */
public class TimerActivity extends BaseActivity<ActivityTimerBinding> implements TimerLayout.OnItemClickListener, SleepTimer.TimerListener {

    /** The row of the running timer, kept while the screen is closed (-1 = off). */
    private static int checkedMinutes = -1;

    private TimerLayout timerLayout;

    public static void launch(Activity activity, Class<? extends Activity> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerLayout = new TimerLayout(this);
        binding.timerContent.addView(timerLayout);
        timerLayout.setOnItemClick(this);
        // A countdown that ended or was cancelled while this screen was closed had no listener
        // here to clear the row, so it is cleared now.
        if (!SleepTimer.getInstance().isRunning()) {
            checkedMinutes = -1;
        }
        timerLayout.setChecked(checkedMinutes);
        // Removed again in onDestroy, so the singleton does not keep a finished screen.
        SleepTimer.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        SleepTimer.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int minutes) {
        // Row ids: -1 is off, -2 is custom, and any other id is the length in minutes.
        if (minutes == -1) {
            SleepTimer.getInstance().cancel();
            SleepTimer.getInstance().reset();
        } else if (minutes == -2) {
            PermissionDialogs.showTimePickerDialog(this, null, new PermissionDialogs.PermissionDialogCallback() {
                @Override
                public void onConfirm(Object result) {
                    SleepTimerSetting setting = (SleepTimerSetting) result;
                    // 60L keeps the sum long; 1 h 30 min gives 90.
                    long minutes = setting.getHour() * 60L + setting.getMinute();
                    // A custom length of 0 starts nothing.
                    if (minutes > 0) {
                        startTimer(-2, minutes);
                    }
                }
            });
        } else {
            startTimer(minutes, minutes);
        }
    }

    private void startTimer(int row, long minutes) {
        checkedMinutes = row;
        timerLayout.setChecked(row);
        // Minutes to milliseconds: 15 gives 900000. Timers started from this screen always close
        // at once.
        SleepTimer.getInstance().start(this, minutes * DateUtils.MINUTE_IN_MILLIS, SleepTimer.MODE_CLOSE_NOW);
    }

    @Override
    public void onTimerTick(long tick, int mode) {
        // tick is in milliseconds; 905000 gives 905 s, shown as "15:05" on the checked row.
        timerLayout.setItemCountdown(DateUtils.formatElapsedTime(tick / 1000), checkedMinutes);
    }

    @Override
    public void onTimerReset() {
        checkedMinutes = -1;
        timerLayout.setChecked(-1);
    }

    @Override
    public void onTimerEnd(int mode) {
        onTimerReset();
    }
}
