/*
 * Runs the storage permission step of the download flow in OnlineMusicFragment. If
 * WRITE_EXTERNAL_STORAGE is held it downloads at once, otherwise it requests it with code 5. The
 * result handler must see that same code, then routes to downloadSelectedVideo, the rationale
 * dialog or the settings dialog.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStorageAccess(OnlineMusicFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.downloadSelectedVideo();
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, 5);
        }
    }

    static void onStoragePermissionResult(OnlineMusicFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.downloadSelectedVideo();
                } else {
                    // After a denial, a false rationale means the system will not ask again, so
                    // the settings dialog is shown; a true one shows the dialog that can retry the
                    // request.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                        fragment.onStoragePermissionDenied();
                    } else {
                        fragment.requestStoragePermission();
                    }
                }
                return;
            default:
                return;
        }
    }
}
