/*
 * Public native ad object. At construction it fetches config for its placement id. Once a load is
 * requested and the config reported fill, it runs a fresh NativeLoader over the placements. The
 * loaded BaseNativeAd reaches the AdLoadListener, and registerView hands the app's view to the
 * current adapter.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.PlacementList;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.util.AdConfigManager;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.util.ProxyUtils;

public class NativeAd2 extends BaseAd {

    private NativeLoader loader;
    private AdConfigManager adManager;
    private Context context;

    private AdLoadListener listener;
    private String placementId;
    private static final String TAG = Logger.getTag(NativeAd2.class);

    public NativeAd2(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        adManager = AdConfigManager.getInstance();
        adManager.fetchConfig(context, this, placementId);
    }

    public void load() {
        // Only records the request until config fill arrives; BaseAd.onLoaded then starts it.
        startLoad(true);
    }

    /**
     * Does nothing before a load has started; otherwise the loader passes the view to its current
     * adapter.
     */
    public void registerView(View adView) {
        if (loader != null) {
            loader.registerView(adView);
        }
    }

    @Override
    public void onLoaded(PlacementList placementInfoList) {
        super.onLoaded(placementInfoList);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Receives config failures such as no fill; waterfall errors reach the listener through the
     * loader.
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
                Logger.log(TAG, "start loadAd ");
                // Rebuilt on each load so the waterfall starts at the first placement, with the
                // current listener; later setListener calls only affect config failures.
                if (loader != null) {
                    loader.destroy();
                }
                loader = new NativeLoader(context, placements, adIds, params, listener);
                loader.startLoading();
            }
        } catch (Exception e) {
            // Failures while building or starting the loader become an adapter-not-found error and
            // a report to the error reporter.
            if (listener != null) {
                listener.onAdError(ErrorCode.ERROR_ADAPTER_NOT_FOUND.getValue());
            }
            ErrorReporter.getHandler().report(e);
        }
    }

    /**
     * The loader is set to null, so a later load with fill builds a new one.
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
    public void setAutoLoad(boolean autoLoad) {
        // The flag goes into UserSettings under a key that ProxyUtils.buildProxyUrl derives from
        // the placement id.
        String confKey = ProxyUtils.buildProxyUrl(placementId);
        UserSettings.ensureInitialized().put(confKey, autoLoad);
    }
}
