package free.music.offline.music.apps.audio.songs.util;

import android.widget.Toast;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;

/**
 * Short toasts from places that hold no Context.
 */
public class ToastUtils {

    public static void showToast(int textRes) {
        // Uses the application context, so callers need no Activity. The call must run on a thread
        // with a Looper, usually the main thread.
        Toast.makeText(FreeMusicPlusApplication.getInstance(), textRes, Toast.LENGTH_SHORT).show();
    }
}
