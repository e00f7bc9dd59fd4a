package free.music.offline.music.apps.audio.songs.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import free.music.offline.business.application.BaseApplication;
import free.music.offline.music.apps.audio.songs.alarm.AlarmScheduler;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.PreloadService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.io.File;

/**
 * The app's Application. It starts the preferences, the databases, the downloader, the screen
 * metrics, the login state, the tracker and the crash report, then asks PreloadService for the
 * online list of the user's language and for the play service. It counts the started activities
 * and tells PlayService when the last open ad screen has closed.
 */
public class FreeMusicPlusApplication extends BaseApplication {
    private static final String CHANNEL = "GooglePlay";
    private static final String UMENG_KEY = "umeng-app-key";
    private static final String BUGLY_APP_ID = "bugly-app-id";
    /**
     * Full-screen ad activities: AdMob, Facebook Audience Network, the ad SDK and the app.
     */
    private static final String[] AD_ACTIVITIES = {
            "com.google.android.gms.ads.AdActivity",
            "com.facebook.ads.AudienceNetworkActivity",
            "com.dorlelor.adsdk.InterstitialAdActivity",
            "free.music.offline.music.apps.audio.songs.ads.AdsNativeActivity"
    };

    private static FreeMusicPlusApplication instance;

    /**
     * Both counts change only in the lifecycle callbacks below, which run on the main thread.
     */
    private int activityCount;
    private int adActivityCount;

    public static FreeMusicPlusApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first, so everything called from here on, the base class's onCreate included, can
        // reach the app through getInstance().
        instance = this;
        super.onCreate();
        // Preferences and the databases are set up before the steps below, which may read them.
        PreferenceUtils.init(this);
        DualDbManager.getInstance().init(this);
        ScreenUtils.setContext(this);
        initDownloader();
        MusicDownloader.getInstance().init(this);
        initTracker(UMENG_KEY, getChannel());
        initCrashReport(BUGLY_APP_ID);
        LoginManager.getInstance().init(this);
        AlarmScheduler.getInstance().loadAndScheduleAll();
        // Application.onCreate runs before any activity starts, so no start is missed by
        // registering here.
        registerActivityLifecycleCallbacks(new ActivityCounter());
        PreloadService.startWithAction(this, "INIT_APPLICATION");
        PreloadService.startWithAction(this, "INIT_PLAYSERVICE");
    }

    /**
     * Activities between onStart and onStop.
     */
    public int getActivityCount() {
        return activityCount;
    }

    public boolean isActivityStarted() {
        return activityCount > 0;
    }

    public boolean hasStartedAdActivity() {
        return adActivityCount > 0;
    }

    /**
     * No purchase removes the ads in this app.
     */
    public boolean isAdFree() {
        return false;
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public File getCacheDirectory() {
        // Under getCacheDir(), so the system may clear it along with the rest of the app cache.
        return new File(getCacheDir(), "media-cache");
    }

    /**
     * Exact class names only: a subclass of a listed activity is not counted as an ad screen.
     */
    private static boolean isAdActivity(Activity activity) {
        String name = activity.getClass().getName();
        for (String adActivity : AD_ACTIVITIES) {
            if (adActivity.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            if (isAdActivity(activity)) {
                adActivityCount++;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Android starts the next screen before it stops the one it covers. Going from one
            // screen to another moves the count 1 → 2 → 1, so it does not touch 0 in between.
            activityCount--;
            if (isAdActivity(activity)) {
                adActivityCount--;
                // Only the last ad screen to stop sends the action. With two ad screens stacked,
                // the first stop leaves 1 and sends nothing.
                if (adActivityCount == 0) {
                    // PlayService shows the float-switch dialog it held back while the ad showed.
                    PlayService.startWithAction(FreeMusicPlusApplication.this,
                            "free.music.offline.music.apps.audio.songs.INNER_ADS_CLOSED");
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
