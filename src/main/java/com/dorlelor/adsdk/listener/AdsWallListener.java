package com.dorlelor.adsdk.listener;

/**
 * Adds two ad-wall signals to the click and error of BaseListener.
 */
public interface AdsWallListener extends BaseListener {

    void onAdsReady();

    void onVideoCached();
}
