/*
 * Checks GET_ACCOUNTS before the YouTube playlist import and routes the permission result back
 * into PlayListFragment. With the permission held, the import starts at once; otherwise it is
 * requested under code 12. The result then starts the import, shows the rationale again, or points
 * the user to app settings.
 */
package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class PlayListPermissions {
    private static final String[] ACCOUNT_PERMISSIONS = new String[]{Manifest.permission.GET_ACCOUNTS};

    static void requestAccountPermission(PlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), ACCOUNT_PERMISSIONS)) {
            fragment.importYouTubePlayList();
        } else {
            // 12: request code of the account permission
            fragment.requestPermissions(ACCOUNT_PERMISSIONS, 12);
        }
    }

    static void handlePermissionResult(PlayListFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12:
                // Both the rationale branch and the denied branch end in a dialog, and the import
                // starts only when every permission is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.importYouTubePlayList();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, ACCOUNT_PERMISSIONS)) {
                    fragment.requestAccountPermission();
                } else {
                    fragment.showAccountPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
