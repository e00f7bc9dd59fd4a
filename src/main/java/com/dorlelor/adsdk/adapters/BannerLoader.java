/*
 * Banner version of the AdLoader waterfall. For the current placement it takes the adapter class
 * name from the reference string, creates the adapter, adds size and autoLoad entries to that
 * placement's parameter map, and starts the load with itself as listener. Adapter errors move on
 * to the next placement. A loaded view or a click goes to the BannerAdListener.
 */
package com.dorlelor.adsdk.adapters;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.util.Logger;

import java.util.List;
import java.util.Map;

final class BannerLoader extends AdLoader implements BannerAdapter.BannerListener {

    /**
     * Width and height pairs, one per placement, read with the same index as placements; a null
     * entry means 0 by 0.
     */
    private List<int[]> sizes;

    private BannerAdapter adapter;

    private BannerAdListener listener;

    private boolean autoLoad;

    private static final String TAG = Logger.getTag(BannerLoader.class);

    BannerLoader(Context context,
                 List<String> placements,
                 List<int[]> sizes,
                 List<Integer> adIds,
                 Map<String, Map<String, String>> params,
                 BannerAdListener listener
    ) {
        super(context, placements, adIds, params);
        this.sizes = sizes;
        this.listener = listener;
    }

    @Override

    protected final void startLoading() {
        try {
            String reference = placements.get(index);
            // The class name is the second '#'-separated field; a reference with no '#' throws
            // here and fails as class-not-found.
            String placement = reference.split("#")[1];
            int identifier = adIds.get(index);
            Logger.log(TAG, " start loading " + placement);

            adapter = AdapterFactory.createBanner(placement);
            // Parameters are keyed by the ad id followed by the class name, so id 7 and name a.B
            // give "7a.B". A missing entry makes applySize throw on the null map, and the
            // placement fails.
            Map<String, String> download = params.get(identifier + placement);
            applySize(download);
            adapter.loadBanner(context, download, this);
            handler.postDelayed(timeoutTask, 30000);
        } catch (Exception e) {
            onLoadFailed(ErrorCode.ERROR_CLASS_NOT_FOUND.getValue());
            ErrorReporter.getHandler().report(e);
        }
    }

    private void applySize(Map<String, String> download) {
        int[] size = sizes.get(index);
        if (size == null) {
            size = new int[]{0, 0};
        }
        // Example: size {320, 50} is stored as "320#50".
        download.put("size", String.valueOf(size[0] + "#" + size[1]));
        // Stored as "true" or "false".
        download.put("autoLoad", String.valueOf(autoLoad));
    }

    public final void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public final void onAdClicked() {
        Logger.log(TAG, " Clicked Banner ads");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdLoaded(View view) {
        Logger.log(TAG, "Load Banner ads Successfully");
        if (listener != null) {
            removeTimeout();
            listener.onAdLoaded(view);
        }
    }

    @Override
    public final void onAdError(String errorCode) {
        Logger.log(TAG, " Load Banner ads error " + errorCode);
        // Needed on the last placement too, where onLoadFailed reports without calling destroy;
        // otherwise the pending timeout would later report a second error.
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
    public final void destroy() {
        // Cancels the timeout through AdLoader.destroy, then releases the current adapter.
        super.destroy();
        if (adapter != null) {
            Logger.log(TAG, " Banner ads have been destroyed ");
            adapter.destroy();
        }
    }
}
