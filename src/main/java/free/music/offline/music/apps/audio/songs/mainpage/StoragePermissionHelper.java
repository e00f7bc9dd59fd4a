/*
 * Requests write access to external storage for MainActivity and maps the outcome onto one of its
 * three dialog calls. When granted, the prompt is dismissed; when the system still allows asking,
 * the prompt is shown again; otherwise the refused dialog is shown. onRequestPermissionsResult
 * must be given the activity's callback values and reacts only to the request code that
 * requestStoragePermission uses.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(MainActivity activity) {
        // When access is already granted, no system prompt appears and the dialog is just
        // dismissed.
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.dismissStoragePermissionDialog();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 4);
        }
    }

    static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Must match the request code passed to requestPermissions above, or the result is
            // ignored.
            case 4: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Permission was granted.
                    activity.dismissStoragePermissionDialog();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        // Permission was denied, but the rationale can be shown
                        activity.showStoragePermissionDialog();
                    } else {
                        // Permission was denied and user had checked the never ask again box
                        activity.showStoragePermissionRefusedDialog();
                    }
                }
            }
            break;
        }
    }
}
