package com.dorlelor.adsdk.listener;

import com.dorlelor.adsdk.model.BaseNativeAd;

import java.util.List;

public interface NativeAdListener extends BaseListener {

    /**
     * Gets all ads of one load at once, as a list.
     */
    void onAdLoaded(List<BaseNativeAd> ads);
}
