/*
 * Keeps whichever native or video ad the ViewAdManager base delivered last, hands it to the
 * listener, and binds it to a view on showAd. So showAd should follow a load, since registerAdView
 * gets whatever loadAd holds. loadCachedVideo passes the view from the last showAd to
 * clearClickAction; before any showAd that view is null.
 */
package com.dorlelor.adsdk.manager;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.model.BaseNativeAd;

public class NativeAdManager2 extends ViewAdManager<AdLoadListener> {
    private BaseNativeAd loadAd;
    private View nativeView;

    public NativeAdManager2(Context context, String unitId) {
        super(context, unitId);
    }

    public void loadCachedVideo() {
        clearClickAction(nativeView);
    }

    @Override
    protected void onNativeLoaded(NewAdResponse.AdsBean.NativeBean bean) {
        super.onNativeLoaded(bean);
        // Native and video results share this one slot, so a later load of either kind replaces
        // the ad that showAd will register.
        loadAd = bean;
        if (adListener != null) {
            adListener.onAdLoaded(bean);
        }
    }

    @Override
    protected void onVideoLoaded(NewAdResponse.AdsBean.VideoBean bean) {
        super.onVideoLoaded(bean);
        loadAd = bean;
        if (adListener != null) {
            adListener.onAdLoaded(bean);
        }
    }

    public void showAd(View view) {
        registerAdView(loadAd, view);
        nativeView = view;
    }

}
