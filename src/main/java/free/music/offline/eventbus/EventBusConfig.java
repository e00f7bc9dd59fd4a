/*
 * Holds event-bus options; setSticky returns the config so calls can be chained.
 */
package free.music.offline.eventbus;

public class EventBusConfig {
    private boolean sticky;

    public EventBusConfig setSticky(boolean sticky) {
        this.sticky = sticky;
        return this;
    }

}
