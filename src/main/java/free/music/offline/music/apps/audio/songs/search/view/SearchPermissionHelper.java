/*
 * Runs the storage-permission flow for MusicSearchFragment using the PermissionsDispatcher
 * PermissionUtils, which is a different class from the app's util.PermissionUtils used by the
 * fragment. requestStoragePermission downloads at once when access is held and otherwise asks the
 * system with request code 13. handlePermissionResult sends the answer to downloadSelected, to the
 * rationale dialog, or to the settings dialog.
 */
package free.music.offline.music.apps.audio.songs.search.view;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class SearchPermissionHelper {
    private static final String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(MusicSearchFragment fragment) {
        // When write access is already granted, no prompt appears and the selected row is
        // downloaded at once.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.downloadSelected();
        } else {
            fragment.requestPermissions(storagePermissions, 13);
        }
    }

    /**
     * Request code 13 is the storage permission request.
     */
    static void handlePermissionResult(MusicSearchFragment fragment, int requestCode,
                                              int[] grantResults) {
        switch (requestCode) {
            case 13:
                // A grant downloads the row. A denial with no rationale allowed opens the settings
                // dialog. Any other denial shows the rationale dialog, whose confirm button can
                // start the request again, so the user can be asked repeatedly until they grant or
                // cancel.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.downloadSelected();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                        fragment.showStoragePermissionSettings();
                    } else {
                        fragment.requestStoragePermission();
                    }
                }
                break;
        }
    }
}
