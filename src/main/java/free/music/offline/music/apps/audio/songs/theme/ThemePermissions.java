/*
 * Requests storage permission for ThemeActivity and routes the outcome to its granted, rationale
 * or denied callback, using the permissions.dispatcher helper rather than the app's own
 * PermissionUtils.
 */
package free.music.offline.music.apps.audio.songs.theme;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ThemePermissions {

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * This code comes back in onRequestPermissionsResult; handlePermissionResult acts only on this
     * value.
     */
    private final static int REQUEST_CODE_STORAGE = 14;

    static void requestStoragePermission(ThemeActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    /**
     * A denial for which the system will no longer show a rationale counts as final and goes to
     * onStoragePermissionDenied; any other denial shows the rationale dialog so the user can
     * retry.
     */
    static void handlePermissionResult(ThemeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStoragePermissionDenied();
                } else {
                    activity.showStoragePermissionRationale();
                }
                break;
            default:
                break;
        }
    }
}
