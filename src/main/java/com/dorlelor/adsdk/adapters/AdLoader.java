/*
 * Runs a waterfall over a list of ad placements. Subclasses load the placement at index, and each
 * adapter error or 30-second timeout advances index to the next placement until the list runs out,
 * when the last error code is reported. The placements and adIds lists are read side by side with
 * the same index. The handler only posts and cancels the timeout task.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.os.Message;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.inner.callbacks.MessageCallback;
import com.dorlelor.adsdk.util.Handlers;
import com.dorlelor.adsdk.util.Logger;

import java.util.List;
import java.util.Map;

abstract class AdLoader implements MessageCallback {
    protected Handlers.WeakMessageHandler handler;
    protected List<String> placements;
    protected List<Integer> adIds;
    protected Map<String, Map<String, String>> params;
    /**
     * Position of the placement now being tried; starts at 0 and only grows.
     */
    protected int index;
    protected Context context;
    private static final String TAG = Logger.getTag(AdLoader.class);
    /**
     * Subclasses post this with a delay when a placement starts; if it fires, that placement fails
     * just like an adapter error.
     */
    protected final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.log(TAG, "Load ad TimeOut");
            onLoadFailed(ErrorCode.ERROR_TIMEOUT.getValue());
        }
    };

    AdLoader(Context context, List<String> placements, List<Integer> adIds, Map<String, Map<String, String>> params) {
        handler = new Handlers.WeakMessageHandler(this);

        index = 0;

        this.context = context;
        this.placements = placements;
        this.adIds = adIds;
        this.params = params;
    }

    protected abstract void startLoading();

    protected abstract void notifyError(String errorInfo);

    private boolean allPlacementsTried() {
        return index >= placements.size();
    }

    /**
     * Example with three placements: a failure at index 2 makes index 3, which is not below 3, so
     * notifyError gets this code. Earlier failures first destroy the current adapter and timeout,
     * then load the next placement. Subclass startLoading also calls this from its catch block, so
     * several bad placements in a row are skipped within one call.
     */
    void onLoadFailed(String errorCode) {
        index++;
        if (allPlacementsTried()) {
            notifyError(errorCode);
        } else {
            destroy();
            startLoading();
        }
    }

    /**
     * Handles nothing; the handler is used only to post and cancel timeoutTask.
     */
    @Override
    public void onMessage(Message message) {

    }

    void removeTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void destroy() {
        removeTimeout();
    }
}
