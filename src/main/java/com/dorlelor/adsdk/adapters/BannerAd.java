/*
 * Public banner ad object. The constructor starts a config fetch with itself as callback, and
 * BaseAd.onLoaded stores the placement lists that come back. Loading starts in a fresh
 * BannerLoader only once a load was requested and the config reported fill, whichever of the two
 * happens last. Load, click and error events come back through the BannerAdListener.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.PlacementList;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.util.AdConfigManager;
import com.dorlelor.adsdk.util.Logger;

public class BannerAd extends BaseAd {

    private BannerLoader loader;
    private AdConfigManager adManager;
    private Context context;

    private BannerAdListener listener;

    private boolean autoLoad;

    private static final String TAG = Logger.getTag(BannerAd.class);

    public BannerAd(Context context, String placementId) {
        super();
        this.context = context;
        adManager = AdConfigManager.getInstance();
        // Passing this means onLoaded or onLoadFailed may arrive later and start loading if load
        // was already called.
        adManager.fetchConfig(context, this, placementId);

    }

    public void load() {
        // If the config has not arrived, hasFill is false and this only records the request, which
        // BaseAd.onLoaded replays.
        startLoad(true);
    }

    @Override
    public void onLoaded(PlacementList placementInfoList) {
        super.onLoaded(placementInfoList);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Receives config failures such as no fill; waterfall errors go to the listener copy held by
     * the loader.
     */
    @Override
    public void onLoadFailed(String errorInfo) {
        if (listener != null) {
            listener.onAdError(errorInfo);
        }
    }

    @Override
    void startLoad(boolean loadAd) {
        try {
            loadRequested = loadAd;
            if (hasFill && loadRequested) {
                Logger.log(TAG, "Start Load Banner");
                // Rebuilt on each load so the waterfall starts at the first placement, and it keeps
                // the listener passed here; a later setListener only affects config failures.
                if (loader != null) {
                    loader.destroy();
                }
                loader = new BannerLoader(context, placements, sizes, adIds, params, listener);
                // The loader reads this flag when it builds each placement's parameter map, so it
                // must be set before startLoading.
                loader.setAutoLoad(autoLoad);
                loader.startLoading();
            }
        } catch (Exception e) {
            // Failures while building or starting the loader become an adapter-not-found error for
            // the listener and a report to the error reporter.
            if (listener != null) {
                listener.onAdError(ErrorCode.ERROR_ADAPTER_NOT_FOUND.getValue());
            }
            ErrorReporter.getHandler().report(e);
        }
    }

    /**
     * The loader is set to null here, so a later load with fill builds a new one.
     */
    public void destroy() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        if (adManager != null) {
            adManager = null;
        }
    }
}
