/*
 * Native version of the AdLoader waterfall. It creates the adapter named by the current placement
 * reference, arms the 30-second timeout and starts the load with itself as listener. A loaded
 * BaseNativeAd or a click goes to the AdLoadListener, and errors move on to the next placement.
 * NativeAd2 reaches the current adapter through registerView to bind the app's view.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * loader for ads
 */

final class NativeLoader extends AdLoader implements NativeAdapter.NativeListener {

    private NativeAdapter adapter;
    private AdLoadListener listener;

    private static final String TAG = Logger.getTag(NativeLoader.class);

    NativeLoader(Context context
            , List<String> placements
            , List<Integer> adIds
            , Map<String
            , Map<String, String>> params
            , AdLoadListener listener
    ) {
        super(context, placements, adIds, params);
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        Logger.log(TAG, "Native ad Clicked ");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdLoaded(BaseNativeAd baseNativeAd) {
        Logger.log(TAG, " Load Native ad successfully");
        if (listener != null) {
            removeTimeout();
            listener.onAdLoaded(baseNativeAd);
        }
    }

    @Override
    public final void onAdError(String errorCode) {
        Logger.log(TAG, "Load Native ad failed :" + errorCode);
        // Needed on the last placement, where onLoadFailed reports without calling destroy;
        // otherwise the timeout would later report a second error.
        removeTimeout();
        onLoadFailed(errorCode);
    }

    @Override
    protected final void notifyError(String errorInfo) {
        if (listener != null) {
            listener.onAdError(errorInfo);
        }
    }

    @Override
    protected final void startLoading() {
        try {
            String reference = placements.get(index);
            // The second '#'-separated field is the adapter class name; a missing '#' throws and
            // fails the placement as class-not-found.
            String name = reference.split("#")[1];
            int identifier = adIds.get(index);
            Logger.log(TAG, " start loading " + name);
            adapter = AdapterFactory.createNative(name);
            // Posted before loadNative so that a callback fired during that call can still cancel
            // it.
            handler.postDelayed(timeoutTask, 30000);
            // The key is the ad id followed by the class name, e.g. id 7 and "a.B" give "7a.B"; a
            // missing entry passes null.
            adapter.loadNative(context, params.get(identifier + name), this);
        } catch (Exception e) {
            onLoadFailed(ErrorCode.ERROR_CLASS_NOT_FOUND.getValue());
            ErrorReporter.getHandler().report(e);
        }
    }

    /**
     * Releases the current adapter; unlike the other loaders, it does not call AdLoader.destroy.
     */
    @Override
    public final void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    public final void registerView(View adView) {

        // If no adapter exists yet, the resulting NullPointerException is caught and reported like
        // any adapter failure.
        try {
            adapter.registerNativeView(adView);
        } catch (Exception e) {
            ErrorReporter.getHandler().report(e);
        }
    }
}
