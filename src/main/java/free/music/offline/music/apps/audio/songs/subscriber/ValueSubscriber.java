package free.music.offline.music.apps.audio.songs.subscriber;

import free.music.offline.business.observer.SimpleSubscriber;

/**
 * A subscriber that carries the value it was made for, so a late result can be matched against
 * what is current when it arrives.
 */
public class ValueSubscriber<T> extends SimpleSubscriber<T> {

    /**
     * Any object, null included; it is only handed back by getValue for callers to compare.
     */
    private final Object value;

    public ValueSubscriber(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
