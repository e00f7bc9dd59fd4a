/*
 * Forwards each received Firebase message to FirebaseMessageHandler with the application context,
 * passing the sender, the data map and any notification title and body.
 */
package free.music.offline.music.apps.audio.songs.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();
        // An empty data map is passed as null, and title and text stay null when the message has
        // no notification part.
        Map data = remoteMessage.getData().size() > 0 ? remoteMessage.getData() : null;
        String title = null;
        String text = null;
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            text = remoteMessage.getNotification().getBody();
        }

        FirebaseMessageHandler.getInstance().handleMessage(getApplicationContext(), from, title, text, data);
    }

}
