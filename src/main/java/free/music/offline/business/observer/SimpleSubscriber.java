/*
 * Base RxJava observer whose completion and item callbacks do nothing, so subclasses override only
 * the ones they need.
 */
package free.music.offline.business.observer;

import rx.Observer;
import free.music.offline.log.Logger;

/**
 * <p>
 * 自定义Subscriber,错误统一打印日志
 * </p>
 */
public class SimpleSubscriber<T> implements Observer<T> {


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("BaseObserver", e.toString());
    }


    @Override
    public void onNext(T t) {

    }


}
