/*
 * Public interstitial ad object. At construction it fetches config for its placement id. It runs
 * the loading waterfall in an InterstitialLoader once a load was requested and the config reported
 * fill, and passes show and readiness checks to that loader. Load and click events come from the
 * loader; config failures arrive through onLoadFailed here.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.PlacementList;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.util.AdConfigManager;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.util.ProxyUtils;

public class InterstitialAd extends BaseAd {

    private InterstitialLoader loader;
    private AdConfigManager adManager;
    private String placementId;
    private Context context;

    private InterstitialAdListener listener;

    private static final String TAG = Logger.getTag(InterstitialAd.class);

    public InterstitialAd(Context context, String placementId) {
        super();
        this.context = context;
        this.placementId = placementId;
        adManager = AdConfigManager.getInstance();
        adManager.fetchConfig(context, this, placementId);
    }

    public void load() {
        // Only records the request until config fill arrives; BaseAd.onLoaded then starts it.
        startLoad(true);
    }

    @Override
    public void onLoaded(PlacementList placementInfoList) {
        super.onLoaded(placementInfoList);
    }

    public void setListener(final InterstitialAdListener listener) {
        this.listener = listener;
    }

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
                Logger.log(TAG, TAG + " loadAd");
                // Rebuilt on each load so the waterfall starts at the first placement, and the
                // listener passed now stays with the loader even if setListener is called later.
                if (loader != null) {
                    loader.destroy();
                }
                loader = new InterstitialLoader(context, placements, adIds, params, listener);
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
     * Does nothing until a load has started; after that it asks the current adapter to show,
     * without checking isReady first.
     */
    public void showAd() {
        if (loader != null) {
            loader.show();
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        // The flag goes into UserSettings under a key that ProxyUtils.buildProxyUrl derives from
        // the placement id, not onto this object or its loader.
        String confKey = ProxyUtils.buildProxyUrl(placementId);
        UserSettings.ensureInitialized().put(confKey, autoLoad);
    }

    public void destroy() {
        if (loader != null) {
            Logger.log(TAG, TAG + "  destroy ");
            loader.destroy();
        }
        if (adManager != null) {
            adManager = null;
        }
    }

    /**
     * True only after a load has started and the current adapter reports it is ready.
     */
    public boolean isReady() {
        return loader != null && loader.isReady();
    }

}
