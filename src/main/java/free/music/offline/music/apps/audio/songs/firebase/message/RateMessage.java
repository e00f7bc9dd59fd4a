/*
 * A push message with no parameters and no load step; only its kind and texts are carried.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

public class RateMessage extends PushMessage {

    public RateMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(RateMessage.class);
    }

}
