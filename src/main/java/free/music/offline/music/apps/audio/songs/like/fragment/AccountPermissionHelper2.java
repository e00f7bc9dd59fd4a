/*
 * Checks and requests the GET_ACCOUNTS permission for a LikeFragment and sends the outcome back to
 * it. When the permission is held or granted, the fragment's YouTube playlist import runs.
 * Otherwise the request uses code 2, and its result is mapped to the import or to one of two
 * dialogs.
 */
package free.music.offline.music.apps.audio.songs.like.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class AccountPermissionHelper2 {

    private static final String[] accountPermissions = {Manifest.permission.GET_ACCOUNTS};

    /**
     * Runs the import at once if the activity already holds the permission. Otherwise it asks
     * through the fragment, so the answer arrives in the fragment's onRequestPermissionsResult and
     * is passed to onPermissionResult.
     */
    static void requestAccountPermission(LikeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), accountPermissions)) {
            fragment.importYoutubePlaylist();
        } else {
            fragment.requestPermissions(accountPermissions, 2);
        }
    }

    static void onPermissionResult(LikeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Granted means the import starts. Otherwise one of two dialogs is chosen by
                // PermissionUtils.shouldShowRequestPermissionRationale(fragment, accountPermissions).
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.importYoutubePlaylist();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, accountPermissions)) {
                    fragment.showAccountSettingsDialog();
                } else {
                    fragment.showAccountPermissionDialog();
                }
                break;
        }
    }
}
