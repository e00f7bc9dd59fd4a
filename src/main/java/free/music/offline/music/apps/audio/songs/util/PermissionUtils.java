/*
 * Small permission helpers: a granted check through ContextCompat, a runner that reports whether a
 * permission is still missing afterwards, and a setter for a flag on BaseActivity.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.base.BaseActivity;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The runnable runs first and the permission is checked after it, so true means still missing;
     * a null context, null runnable or empty permission skips the run and returns false.
     */
    public static boolean runIfPermissionMissing(Context context, Runnable runnable, String permission) {
        if (null != context && null != runnable && !TextUtils.isEmpty(permission)) {
            runnable.run();
            return !hasPermission(context, permission);
        }

        return false;
    }

    public static void setBaseActivityFlag(Activity activity, boolean isShow) {
        // Activities that are not a BaseActivity are ignored.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).setEditorDialogShowing(isShow);
        }
    }
}
