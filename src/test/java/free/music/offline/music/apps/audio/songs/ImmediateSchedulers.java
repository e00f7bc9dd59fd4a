package free.music.offline.music.apps.audio.songs;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Runs the io and main-thread work of the code under test at once, on the test's thread. */
public final class ImmediateSchedulers {

    private ImmediateSchedulers() {
    }

    public static void install() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // RxAndroidPlugins takes a schedulers hook only once, so a hook left by an earlier install
        // would make registering throw.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // Drops the cached main-thread scheduler so the new hook is asked.
        AndroidSchedulers.reset();
    }

    /**
     * Undoes install for the tests that follow.
     */
    public static void reset() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }
}
