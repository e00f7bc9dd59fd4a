/*
 * Contract for an adapter that loads several native ads in one request and returns them as a list
 * of BaseNativeAd. Unlike NativeAdapter, view registration takes the specific ad along with its
 * view, so each ad in the list can be bound on its own.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.model.BaseNativeAd;

import java.util.List;
import java.util.Map;

public abstract class MultipleNativeAdapter {

    public abstract void loadMultipleAds(Context context, Map<String
            , String> pl, int points, MultipleNativeListener listener);

    public abstract void registerAdView(BaseNativeAd nativeAd, View adView);

    public abstract void unregisterAdView(BaseNativeAd nativeAd, View adView);

    public abstract void destroy();

    public interface MultipleNativeListener {
        void onAdsLoaded(List<BaseNativeAd> baseNativeAdList);

        void onAdError(String errorCode);

        void onAdClicked();


    }
}
