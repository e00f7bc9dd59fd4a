/*
 * Interstitial version of the AdLoader waterfall. It creates the adapter named by the current
 * placement reference, arms the 30-second timeout and starts the load with itself as listener.
 * Load, close and click events go to the InterstitialAdListener, display is only logged, and
 * errors move on to the next placement. InterstitialAd calls show and isReady on whichever adapter
 * is current.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * loader for ads
 */
final class InterstitialLoader extends AdLoader implements InterstitialAdapter.InterstitialListener {

    private InterstitialAdapter adapter;
    private InterstitialAdListener listener;
    private static final String TAG = Logger.getTag(InterstitialLoader.class);


    InterstitialLoader(Context context, List<String> placements,
                       List<Integer> adIds,
                       Map<String, Map<String, String>> params,
                       InterstitialAdListener listener
    ) {
        super(context, placements, adIds, params);
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded() {
        Logger.log(TAG, " Load Interstitial ad successfully");
        if (listener != null) {
            removeTimeout();
            listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdError(String errorCode) {
        Logger.log(TAG, "Load Interstitial ad failed : " + errorCode);
        // Needed on the last placement, where onLoadFailed reports without calling destroy;
        // otherwise the timeout would later report a second error.
        removeTimeout();
        onLoadFailed(errorCode);
    }

    @Override
    public final void onAdDisplayed() {
        // Only logged; the listener is not told.
        Logger.log(TAG, "Interstitial ad Displayed");
    }

    @Override
    protected final void notifyError(String errorInfo) {
        if (listener != null) {
            listener.onAdError(errorInfo);
        }
    }

    @Override
    public final void onAdClosed() {
        Logger.log(TAG, "Interstitial ad Closed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdClicked() {
        Logger.log(TAG, "Interstitial ad Clicked");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    protected final void startLoading() {
        try {
            String reference = placements.get(index);
            // The second '#'-separated field of the reference is the adapter class name; a missing
            // '#' throws and fails this placement as class-not-found.
            String name = reference.split("#")[1];
            int identifier = adIds.get(index);
            Logger.log(TAG, "start loading " + name);
            adapter = AdapterFactory.createInterstitial(name);
            // Posted before loadInterstitial so that a callback fired during that call can still
            // cancel it.
            handler.postDelayed(timeoutTask, 30000);
            // The key is the ad id followed by the class name, so id 7 and "a.B" give "7a.B"; a
            // missing entry passes null to the adapter.
            adapter.loadInterstitial(context, params.get(identifier + name), this);
        } catch (Exception e) {
            // Any exception, including one from the adapter's load call, moves the waterfall on
            // with class-not-found and is reported.
            onLoadFailed(ErrorCode.ERROR_CLASS_NOT_FOUND.getValue());
            ErrorReporter.getHandler().report(e);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (adapter != null) {
            Logger.log(TAG, TAG + " destroy ");
            adapter.destroy();
        }
    }

    public final void show() {
        if (adapter != null) {
            // Exceptions from the adapter's show are reported and not passed on to the caller.
            try {
                Logger.log(TAG, " show Interstitial ");
                adapter.showInterstitial();
            } catch (Exception e) {
                ErrorReporter.getHandler().report(e);
            }
        }
    }

    public final boolean isReady() {
        return adapter != null && adapter.isAdReady();
    }

}
