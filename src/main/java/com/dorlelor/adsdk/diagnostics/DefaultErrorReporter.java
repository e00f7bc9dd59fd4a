/*
 * Sends reported exceptions to the logger through one shared reporter. report forwards to
 * onErrorMessage with an empty tag, and an empty or null tag is logged as tag_default.
 */
package com.dorlelor.adsdk.diagnostics;

import android.text.TextUtils;

import com.dorlelor.adsdk.inner.callbacks.ErrorCallback;
import com.dorlelor.adsdk.util.Logger;

class DefaultErrorReporter implements ErrorCallback {
    private static DefaultErrorReporter instance;

    private DefaultErrorReporter() {

    }

    /**
     * Synchronized on the class, so concurrent first calls still build only one instance.
     */
    static synchronized DefaultErrorReporter getInstance() {
        if (instance == null) {
            instance = new DefaultErrorReporter();
        }
        return instance;
    }

    @Override
    public void report(Exception e) {
        onErrorMessage(e, "");
    }

    @Override
    public void onErrorMessage(Exception e, String tag) {
        Logger.logException(e, TextUtils.isEmpty(tag) ? "tag_default" : tag);
    }
}
