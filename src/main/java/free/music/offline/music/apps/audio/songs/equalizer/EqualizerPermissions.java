package free.music.offline.music.apps.audio.songs.equalizer;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission helper for the EqualizerActivity.
 * Requires {@value android.Manifest.permission#RECORD_AUDIO} permission.
 */
final class EqualizerPermissions {
    private static final String[] PERMISSIONS =
            new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * When PERMISSIONS are all granted already, the equalizer is enabled at once. Otherwise the system is
     * asked, and its answer returns with requestCode 0.
     */
    static void requestRecordAudioPermission(EqualizerActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.enableEqualizer();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0 /* requestCode */);
        }
    }

    static void handlePermissionResult(EqualizerActivity activity, int requestCode,
                                       int[] grantResults) {
        // Only code 0, the one sent by requestRecordAudioPermission, is handled; other results are
        // ignored.
        switch (requestCode) {
            case 0 /* requestCode */:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Permission granted
                    activity.enableEqualizer();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    // Permission denied with checking "Do not ask again".
                    activity.showPermissionDenied();
                } else {
                    // Permission denied
                    activity.showPermissionRationale();
                }
                break;
            default:
                break;
        }
    }
}
