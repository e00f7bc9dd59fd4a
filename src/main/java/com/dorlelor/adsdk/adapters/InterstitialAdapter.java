/*
 * Contract for an interstitial network adapter: InterstitialLoader loads it with the placement's
 * parameter map, asks isAdReady, calls showInterstitial on request and calls destroy when it
 * switches placements. Listener errors move the loader to the next placement.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;

import java.util.Map;

/**
 * load interstitial ads
 */
public abstract class InterstitialAdapter {

    public abstract void loadInterstitial(Context context, Map<String, String> pl, InterstitialListener listener);

    public abstract boolean isAdReady();

    public abstract void showInterstitial();

    public abstract void destroy();

    public interface InterstitialListener {

        void onAdError(String errorCode);

        void onAdDisplayed();

        void onAdClosed();

        void onAdClicked();

        void onAdLoaded();


    }

}
