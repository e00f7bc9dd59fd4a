package com.dorlelor.adsdk.listener;

/**
 * Loaded and closed carry no arguments; clicks and errors come from BaseListener.
 */
public interface InterstitialAdListener extends BaseListener {

    void onAdLoaded();

    void onAdClosed();
}
