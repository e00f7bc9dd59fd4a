package com.dorlelor.adsdk.listener;

import android.view.View;

/**
 * Success hands over a view, and failure comes as onAdError text.
 */
public interface BannerAdListener extends BaseListener {

    /**
     * The banner's view, for the host to place.
     */
    void onAdLoaded(View view);
}
