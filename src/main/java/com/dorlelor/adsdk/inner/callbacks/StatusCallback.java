package com.dorlelor.adsdk.inner.callbacks;

/**
 * Delivers keyed result strings and a separate completion signal.
 */
public interface StatusCallback {

    /**
     * called with a result
     */
    void onResult(String key, String resultString);


    /**
     * called on completion
     */
    void onComplete();

}
