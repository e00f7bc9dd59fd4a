/*
 * Base class for queues that run their items one at a time. Subclasses take items from the shared
 * list in processNext and add each running Rx subscription to the composite, which isActive
 * reports on and clear cancels.
 */
package free.music.offline.music.apps.audio.songs.login;

import java.util.ArrayList;
import java.util.List;

public abstract class SerialTaskQueue<T> {
    protected List<T> queue = new ArrayList<>();
    protected rx.subscriptions.CompositeSubscription subscription = new rx.subscriptions.CompositeSubscription();

    public void addAll(List<T> elements) {
        queue.addAll(elements);
    }

    public void add(T element) {
        queue.add(element);
    }

    public void clear() {
        queue.clear();
        if (subscription.hasSubscriptions()) {
            subscription.clear();
        }
    }

    public boolean isActive() {
        return subscription.hasSubscriptions();
    }

    protected abstract void processNext();
}
