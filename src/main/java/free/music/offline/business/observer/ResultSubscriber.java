/*
 * Subscriber that keeps all of SimpleSubscriber's behaviour unchanged.
 */
package free.music.offline.business.observer;

public class ResultSubscriber<T> extends SimpleSubscriber<T> {

}
