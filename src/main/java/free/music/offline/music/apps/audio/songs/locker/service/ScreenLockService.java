package free.music.offline.music.apps.audio.songs.locker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.locker.ScreenLockViewActivity;
import free.music.offline.music.apps.audio.songs.util.AppUtils;

/**
 * Base of the play service that brings up the lock-screen player. When the screen goes off the
 * videos are hidden from the queue (a video cannot play behind the lock), and if the service is
 * busy the lock-screen player is started; once the user is back on an unlocked screen the videos
 * return.
 */
public abstract class ScreenLockService extends Service {

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // SCREEN_ON alone does not mean unlocked. While the keyguard is still up, videos stay
            // hidden until USER_PRESENT arrives.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                hideVideos(true);
                // Checked after hiding, so videos are hidden on every screen-off even when the
                // lock-screen player does not come up.
                if (isBusy()) {
                    ScreenLockViewActivity.startLockScreen(context, false);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)
                    || (Intent.ACTION_SCREEN_ON.equals(action) && !AppUtils.isKeyguardLocked(context))) {
                hideVideos(false);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is a field so that onDestroy unregisters the same object it registered
        // here.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch lets onDestroy finish anyway.
        try {
            unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the lock-screen player should come up: the lock screen is switched on in the settings
     * and no call is going on.
     */
    protected boolean isBusy() {
        return AppConfig.isSafeLockEnabled() && AppUtils.isPhoneIdle(this);
    }

    /**
     * @param hide true when the screen locks, false when the user is back on an unlocked screen
     */
    public void hideVideos(boolean hide) {
    }
}
