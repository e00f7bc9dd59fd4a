package com.dorlelor.adsdk.listener;

/**
 * Shared by all ad listeners; the error is a text, such as an ErrorCode value.
 */
public interface BaseListener {

    void onAdClicked();

    void onAdError(String error);
}
