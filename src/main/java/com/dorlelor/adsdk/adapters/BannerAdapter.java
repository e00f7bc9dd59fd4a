/*
 * Contract for a banner network adapter: BannerLoader calls loadBanner with the placement's
 * parameter map and itself as listener, and calls destroy when it moves on or tears down.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class BannerAdapter {

    public abstract void loadBanner(Context context, Map<String, String> pl, BannerListener listener);

    public abstract void destroy();

    public interface BannerListener {

        void onAdLoaded(View view);

        void onAdError(String errorCode);

        void onAdClicked();


    }
}
