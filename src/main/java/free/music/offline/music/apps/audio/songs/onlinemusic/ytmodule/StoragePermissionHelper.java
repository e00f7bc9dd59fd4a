package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

/**
 * Request codes 15 and 16 link each request made here to its branch in onRequestPermissionsResult,
 * so the two places must use the same values.
 */
final class StoragePermissionHelper {
    private static final String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the same single permission as writeStoragePermissions; this copy goes with request
     * code 16 and the download of one song (requestDownloadPermission).
     */
    private static final String[] writeStoragePermissionsAlt = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStorage(final YoutubePlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), writeStoragePermissions)) {
            fragment.likeAll();
        } else {
            fragment.requestPermissions(writeStoragePermissions, 15);
        }
    }

    static void requestStorageAlt(YoutubePlayListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), writeStoragePermissionsAlt)) {
            fragment.requestDownloadPermission();
        } else {
            fragment.requestPermissions(writeStoragePermissionsAlt, 16);
        }
    }

    /**
     * Any request code other than 15 or 16 is ignored. Both cases share the same two fallbacks
     * when denied (never ask again: downloadAll's dialog to the app settings; else
     * requestSharePermission's dialog that asks again, for the same download) and differ only in
     * the action run when granted.
     */
    static void onRequestPermissionsResult(YoutubePlayListFragment fragment, int requestCode, int[] paramArrayOfInt) {
        switch (requestCode) {
            case 15:
                if (PermissionUtils.verifyPermissions(paramArrayOfInt)) {
                    fragment.likeAll();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, writeStoragePermissions)) {
                        fragment.downloadAll();
                    } else {
                        fragment.requestSharePermission(true);
                    }
                }
                return;
            case 16:
                if (PermissionUtils.verifyPermissions(paramArrayOfInt)) {
                    fragment.requestDownloadPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, writeStoragePermissionsAlt)) {
                        fragment.downloadAll();
                    } else {
                        fragment.requestSharePermission(false);
                    }
                }
                return;
            default:
                break;
        }
    }
}
