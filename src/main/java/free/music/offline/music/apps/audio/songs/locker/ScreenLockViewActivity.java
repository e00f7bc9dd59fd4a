package free.music.offline.music.apps.audio.songs.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.ScreenLockLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ScreenLockMainViewBinding;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.locker.receiver.LockerScreenReceiver;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * The lock-screen player, shown over the keyguard: clock, date and battery, the cover (or the video
 * in play_view), the title, progress and play/previous/next. Sliding the unlock bar or swiping the
 * page away closes it. Started in low-power mode (the power-saving button of the player and of the
 * float window) it dims the screen while the music plays on.
 */
public class ScreenLockViewActivity extends BasePlayerActivity<ScreenLockLayoutBinding>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Observer {
    private static final String EXTRA_LOW_POWER = "low_power_mode";
    /**
     * Window brightness runs from 0 to 1, so this is 1 percent. BRIGHTNESS_OVERRIDE_NONE hands
     * brightness back to the system setting.
     */
    private static final float LOW_POWER_BRIGHTNESS = 0.01f;

    private ScreenLockMainViewBinding mainView;
    private final Handler handler = new Handler();
    /**
     * -1 means no song shown yet. It also stands for songs without an id.
     */
    private long shownMusicId = -1;
    private boolean seeking;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updatePlayer();
            // Repeats every 1000 ms while the activity is resumed; onPause stops it.
            handler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBattery(intent);
        }
    };

    public static void startLockScreen(Context context, boolean lowPowerMode) {
        Intent intent = new Intent(context, ScreenLockViewActivity.class);
        intent.putExtra(EXTRA_LOW_POWER, lowPowerMode);
        // SINGLE_TOP sends a second start to the open instance's onNewIntent instead of stacking
        // another lock screen. NEW_TASK allows starting it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeOnStart = false;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The view pager is passed only for layout params; the adapter attaches the view itself.
        mainView = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.screen_lock_main_view, binding.viewPager, false);
        binding.viewPager.setAdapter(new LockPagerAdapter(mainView.getRoot()));
        // Opens on page 1, with the empty page one swipe away. The listener is added afterwards,
        // so this move never reaches it.
        binding.viewPager.setCurrentItem(1, false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the empty page the lock screen is swiped away to.
                if (position == 0) {
                    finish();
                }
            }
        });
        mainView.lockerPageController.playButton.setOnClickListener(this);
        mainView.lockerPageController.prevBtn.setOnClickListener(this);
        mainView.lockerPageController.nextBtn.setOnClickListener(this);
        mainView.lockerPageController.progressSeekBar.setOnSeekBarChangeListener(this);
        applyPowerMode(getIntent());
        updateClock();
        LockerScreenReceiver.getInstance(getApplicationContext()).addObserver(this);
        // ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery state at once.
        // It may return null, which updateBattery ignores.
        updateBattery(registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_layout;
    }

    @Override
    protected AdStyle getBannerType() {
        return AdStyle.NONE;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyPowerMode(intent);
        // A lock screen brought back always returns to the main page.
        binding.viewPager.setCurrentItem(1, false);
    }

    private void applyPowerMode(Intent intent) {
        // A missing intent or extra means normal brightness.
        boolean lowPower = intent != null && intent.getBooleanExtra(EXTRA_LOW_POWER, false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = lowPower ? LOW_POWER_BRIGHTNESS : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(params);
        if (lowPower) {
            // Keeps the dimmed screen from timing out while the music plays. Because onNewIntent
            // can switch an open instance between modes, the flag is also cleared.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Moves the shared play view into this screen; onPause sets the player back to its float
        // mode.
        FloatPlayerManager.getInstance().addPlayViewTo(mainView.playView);
        updatePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(progressUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(progressUpdater);
        FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message this handler still holds.
        handler.removeCallbacksAndMessages(null);
        LockerScreenReceiver.getInstance(getApplicationContext()).deleteObserver(this);
        // Pairs with the registration in onCreate.
        unregisterReceiver(batteryReceiver);
    }

    /**
     * A minute passed or the time was set.
     */
    @Override
    public void update(Observable observable, Object arg) {
        updateClock();
    }

    private void updateClock() {
        Date now = new Date();
        mainView.screenLockDateClockText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(now));
        // Full weekday, full month name and day of month, in the device language.
        mainView.screenLockDateMonthOfDayText.setText(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(now));
    }

    private void updateBattery(Intent battery) {
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 37 at scale 50 gives 74. A scale of zero or below shows 0 instead of
        // dividing by zero.
        int percent = scale > 0 ? level * 100 / scale : 0;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery still on the charger counts as charging.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        mainView.batteryFormatTv.setText(percent + "%");
        // The battery icon picks its image from this 0 to 100 level.
        mainView.batteryState.setImageLevel(percent);
        mainView.screenLockChargeTextview.setVisibility(charging ? View.VISIBLE : View.GONE);
        if (charging) {
            mainView.screenLockChargeTextview.setText(percent + "%");
        }
    }

    private void updatePlayer() {
        if (playService == null) {
            return;
        }
        Music music = playService.getCurrentMusic();
        if (music == null) {
            return;
        }
        // A song without an id counts as -1, so its title and cover are redrawn on every tick.
        long musicId = music.getMusicId() == null ? -1 : music.getMusicId();
        if (musicId == -1 || musicId != shownMusicId) {
            shownMusicId = musicId;
            mainView.lockerPageController.title.setText(music.getTitle());
            Glide.with(mainView.ivCover).load(CoverUtils.getCoverModel(music)).into(mainView.ivCover);
        }
        boolean preparing = playService.isPreparing();
        mainView.lockerPageController.progressBar.setVisibility(preparing ? View.VISIBLE : View.GONE);
        mainView.lockerPageController.playBtn.setSelected(playService.isPlaying());
        // While preparing, duration and position show 0 because the player has none yet.
        int duration = preparing ? 0 : playService.getDuration();
        // The max is clamped so a negative duration never reaches the seek bar.
        mainView.lockerPageController.progressSeekBar.setMax(Math.max(duration, 0));
        mainView.lockerPageController.totalTime.setText(formatTime(duration));
        // While the user drags, the thumb and time follow the finger, not the player.
        if (!seeking) {
            int position = preparing ? 0 : playService.getCurrentPosition();
            mainView.lockerPageController.progressSeekBar.setProgress(position);
            mainView.lockerPageController.currentTime.setText(formatTime(position));
        }
    }

    /**
     * Milliseconds as m:ss, for example 215000 as 3:35.
     */
    private static String formatTime(int millis) {
        // Negative values show 0:00. Minutes do not wrap at an hour, so 3,725,000 ms gives 62:05.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (playService == null) {
            return;
        }
        if (v == mainView.lockerPageController.playButton) {
            playService.resumePlayback();
        } else if (v == mainView.lockerPageController.prevBtn) {
            playService.playPrevious();
        } else if (v == mainView.lockerPageController.nextBtn) {
            playService.playNext();
        }
        // Redraws at once instead of waiting up to a second for the next tick.
        updatePlayer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the text here; updatePlayer sets it for its own progress changes.
        if (fromUser) {
            mainView.lockerPageController.currentTime.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if (playService != null) {
            // The player seeks only once, when the finger lifts.
            playService.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Page 0 is empty (swiping to it unlocks), page 1 the lock screen itself.
     */
    private static class LockPagerAdapter extends PagerAdapter {
        private final View mainPage;

        LockPagerAdapter(View mainPage) {
            this.mainPage = mainPage;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page 0 is a new blank view each time. Page 1 is the single main view, which
            // destroyItem detaches, so it is never added twice.
            View page = position == 1 ? mainPage : new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
