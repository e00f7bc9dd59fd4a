/*
 * Reacts to Firebase token refreshes by logging only whether a token is now available, never the
 * token itself.
 */
package free.music.offline.music.apps.audio.songs.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "Refreshed token: " + (refreshedToken != null ? "received" : "none"));
    }
}
