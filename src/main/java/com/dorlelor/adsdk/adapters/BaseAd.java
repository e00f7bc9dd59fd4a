/*
 * Shared state between an ad object and its config fetch. onLoaded either records no fill or
 * stores the placement lists and marks fill, then calls startLoad with the load request recorded
 * earlier. Subclasses read these fields when they build their loaders.
 */
package com.dorlelor.adsdk.adapters;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.inner.callbacks.LoadCallback;
import com.dorlelor.adsdk.inner.model.PlacementList;

import java.util.List;
import java.util.Map;

abstract class BaseAd implements LoadCallback {

    List<String> placements;
    List<int[]> sizes;
    List<Integer> adIds;
    Map<String, Map<String, String>> params;
    /**
     * Set by startLoad; it lets a load requested before the config arrives begin once onLoaded
     * runs.
     */
    boolean loadRequested;
    boolean hasFill;

    BaseAd() {
    }


    @Override
    public void onLoaded(PlacementList placementInfoList) {
        List<String> placements = placementInfoList.getPlatformKeys();
        if (placements == null || placements.isEmpty()) {
            hasFill = false;
            onLoadFailed(ErrorCode.ERROR_NO_FILL.getValue());
            return;
        }
        this.placements = placements;
        this.adIds = placementInfoList.getWeights();
        this.params = placementInfoList.getPlacementMap();
        hasFill = true;
        this.sizes = placementInfoList.getSizes();
        // If load was never called, this passes false and nothing loads yet.
        startLoad(loadRequested);
    }

    abstract void startLoad(boolean loadAd);

    /**
     * Empty by default; the public subclasses override it to tell their listener.
     */
    @Override
    public void onLoadFailed(String errorInfo) {

    }

}
