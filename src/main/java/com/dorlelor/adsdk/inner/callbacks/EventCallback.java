package com.dorlelor.adsdk.inner.callbacks;

/**
 * Receives playback progress and named playback events, each with timing values and an error code.
 */
public interface EventCallback {

    /**
     * report progress time
     */
    void reportProgress(int duration, int position, int playPosition);

    /**
     * report an event with its progress, duration and error code
     */
    void reportEvent(String event, int progress, int duration, String errorCode);
}
