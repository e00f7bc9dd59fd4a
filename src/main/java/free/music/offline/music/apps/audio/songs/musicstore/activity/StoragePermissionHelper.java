package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * WRITE storage checks for PlayListDetailActivity's downloads, in PermissionsDispatcher's form:
 * code 6 for downloading the whole list, code 7 for one song. A denial shows the explaining
 * dialog, "never ask again" the one that opens the settings.
 */
final class StoragePermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(PlayListDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.likeAllSongs();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 6);
        }
    }

    static void requestExportPermission(PlayListDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.likeSelectedSong();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 7);
        }
    }

    static void onStoragePermissionResult(PlayListDetailActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 6 && requestCode != 7) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (requestCode == 6) {
                activity.likeAllSongs();
            } else {
                activity.likeSelectedSong();
            }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.requestExportPermission();
        } else {
            activity.requestDownloadAllPermission(requestCode);
        }
    }
}
