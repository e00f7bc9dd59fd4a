package com.dorlelor.adsdk.listener;

import com.dorlelor.adsdk.model.BaseNativeAd;

public interface AdLoadListener extends BaseListener {

    /**
     * Gets the single ad loaded; failures arrive through onAdError.
     */
    void onAdLoaded(BaseNativeAd ad);
}
