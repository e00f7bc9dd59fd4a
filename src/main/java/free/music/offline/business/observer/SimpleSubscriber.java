package free.music.offline.business.observer;

import f.g_2;
import free.music.offline.log.Logger;

/**
 * <p>
 * 自定义Subscriber,错误统一打印日志
 * </p>
 */
public class SimpleSubscriber<T> implements g_2<T> {


    @Override
    public void t_() {

    }

    /**
     * Errors are only logged through Logger.debug, while completion and items are ignored.
     */
    @Override
    public void a(Throwable e) {
        Logger.debug("BaseObserver", e.toString());
    }


    @Override
    public void a(T t) {

    }


}
