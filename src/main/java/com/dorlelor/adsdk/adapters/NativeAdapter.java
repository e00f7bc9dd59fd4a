/*
 * Contract for a single native ad adapter: NativeLoader loads it with the placement's parameter
 * map, receives one BaseNativeAd through NativeListener, passes the app's view to
 * registerNativeView and calls destroy when it switches placements.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.model.BaseNativeAd;

import java.util.Map;

public abstract class NativeAdapter {

    public abstract void loadNative(Context context, Map<String, String> pl, NativeListener listener);

    public abstract void registerNativeView(View view);

    public abstract void unregisterNativeView();

    public abstract void destroy();

    public interface NativeListener {

        void onAdLoaded(BaseNativeAd baseNativeAd);

        void onAdError(String errorCode);

        void onAdClicked();
    }
}
