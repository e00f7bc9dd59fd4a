/*
 * Checks and requests storage permissions for PlayActivity and routes the results. Write
 * permission uses request code 6 and runs onLikeClicked once held; read permission uses code 7
 * and, when missing, keeps the Intent in pendingCallback so handleIntentData runs with it after
 * the grant. PlayActivity must pass its permission results to onRequestPermissionsResult; on
 * denial it takes the settings path when the system will no longer show a rationale, and the
 * ask-again path otherwise.
 */
package free.music.offline.music.apps.audio.songs.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PlayStoragePermissionHelper {
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] readPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Static and single, so only one pending read request exists; a new request replaces it and
     * any code 7 result clears it.
     */
    private static GrantableRequest pendingCallback;

    static void requestReadThenOpen(final PlayActivity activity, final Intent intent) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, readPermissions)) {
            activity.handleIntentData(intent);
        } else {
            pendingCallback = new PendingIntentCallback(activity, intent);
            ActivityCompat.requestPermissions(activity, readPermissions, 7);
        }
    }

    static void requestWriteStorage(final PlayActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, storagePermissions)) {
            activity.onLikeClicked();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 6);
        }
    }

    static void onRequestPermissionsResult(PlayActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLikeClicked();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        activity.requestWritePermissionSettings();
                    } else {
                        activity.requestWritePermission();
                    }
                }
                return;
            // Codes other than 6 and 7 are ignored.
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, readPermissions)) {
                    activity.requestReadPermissionSettings();
                } else {
                    activity.requestReadPermission();
                }
                // Cleared after both grant and denial, so a later result cannot replay the old
                // Intent.
                pendingCallback = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so the request kept in a static field does not keep a destroyed
     * activity alive; grant does nothing once the activity has been collected.
     */
    private static final class PendingIntentCallback implements GrantableRequest {
        private final WeakReference<PlayActivity> activityRef;
        private final Intent intent;

        private PendingIntentCallback(PlayActivity activity, Intent intent) {
            this.activityRef = new WeakReference<>(activity);
            this.intent = intent;
        }

        @Override
        public void grant() {
            PlayActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.handleIntentData(this.intent);
            }
        }
    }
}
