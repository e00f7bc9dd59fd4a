package free.music.offline.music.apps.audio.songs.subscriber;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.eventbus.EventBusManager;

/**
 * A library change, posted on the event bus under a name (null for "anything may have changed").
 * It is also an Rx observer: when the work it observes completes, it posts itself, so the screens
 * that listen reload.
 */
public class MusicEvent<T> extends SimpleSubscriber<T> {

    private String eventName;

    public MusicEvent() {
    }

    public MusicEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Posts a fresh event with the given name; this subscriber's own name is left as it is.
     */
    public void postEvent(String eventName) {
        EventBusManager.getInstance().post(new MusicEvent<>(eventName));
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Posted after super.onCompleted, under the name this subscriber was made with.
        EventBusManager.getInstance().post(this);
    }
}
