package com.dorlelor.adsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlelor.adsdk.inner.callbacks.MessageCallback;

import java.lang.ref.WeakReference;

public final class Handlers {

    private Handlers() {
    }

    /**
     * A main-thread handler that passes its messages to a callback it holds weakly, so a pending
     * message does not keep the callback's owner alive.
     */
    public static class WeakMessageHandler extends Handler {
        private final WeakReference<MessageCallback> callbackRef;

        public WeakMessageHandler(MessageCallback callback) {
            // Always the main looper, whichever thread builds the handler, so onMessage runs on
            // the main thread.
            super(Looper.getMainLooper());
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageCallback callback = callbackRef.get();
            // Messages arriving after the callback has been collected are dropped silently.
            if (callback != null) {
                callback.onMessage(msg);
            }
        }
    }
}
