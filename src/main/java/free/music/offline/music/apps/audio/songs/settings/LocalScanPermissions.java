/*
 * Runs the storage permission flow for LocalScanActivity. requestStoragePermission reports an
 * existing grant right away or asks the system, and onStoragePermissionResult turns the answer
 * into a granted, denied or never-ask-again callback on the same activity.
 */
package free.music.offline.music.apps.audio.songs.settings;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LocalScanPermissions {


    private static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE"

    };


    static void requestStoragePermission(final LocalScanActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            // Request code 3 links this request to the matching case in onStoragePermissionResult;
            // if one changes, the other must change too.
            ActivityCompat.requestPermissions(activity,
                    STORAGE_PERMISSIONS,
                    3);
        }
    }


    static void onStoragePermissionResult(
            final LocalScanActivity activity, final int requestCode, final int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                } else {
                    // No rationale to show means the user chose "never ask again"
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                        activity.onStoragePermissionNeverAskAgain();
                    } else {
                        activity.onStoragePermissionDenied();
                    }
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }
}
