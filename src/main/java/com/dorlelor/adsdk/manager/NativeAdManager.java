/*
 * Delivers native ads to a NativeAdListener as a list of BaseNativeAd. The view registration and
 * click clearing of ViewAdManager are exposed here and only delegated.
 */
package com.dorlelor.adsdk.manager;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.model.BaseNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdManager extends ViewAdManager<NativeAdListener> {
    /**
     * Keeps the order of the response, with one native bean per ad bean; the list passed in must
     * not be null.
     */
    private List<BaseNativeAd> toBaseAds(List<NewAdResponse.AdsBean> ads) {
        List<BaseNativeAd> baseNativeAds = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            baseNativeAds.add(ads.get(i).getNativeBean());
        }
        return baseNativeAds;
    }

    public NativeAdManager(Context context, String placementId) {
        super(context, placementId);

    }

    @Override
    protected final void onAdsLoaded(List<NewAdResponse.AdsBean> adsBeen) {
        // Without a listener, the loaded ads are dropped.
        if (null != adListener) {
            adListener.onAdLoaded(toBaseAds(adsBeen));
        }
    }

    @Override
    public final void clearClickAction(View convertView) {
        super.clearClickAction(convertView);
    }


    @Override
    public final void registerAdView(BaseNativeAd ad, View convertView) {
        super.registerAdView(ad, convertView);
    }
}
