/*
 * Singleton front for the default greenrobot EventBus. register and unregister first check whether
 * the object is already registered, so repeated calls do nothing. post forwards events. Each
 * action is logged at warning level.
 */
package free.music.offline.eventbus;

import free.music.offline.log.Logger;
import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private EventBusConfig config;

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first loads this class, and the
         * JVM's class initialization makes this thread-safe.
         */
        private static EventBusManager INSTANCE = new EventBusManager();
    }

    EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(EventBusConfig config) {
        this.config = config;

        Logger.warning("EventBusManager", "initialize");
    }

    public void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
            Logger.warning("EventBusManager", "register " + object);
        }
    }

    public void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
            Logger.warning("EventBusManager", "unregister " + object);
        }
    }

    public void post(Object object) {
        EventBus.getDefault().post(object);
        Logger.warning("EventBusManager", "postEvent " + object);
    }

}
