/*
 * Pairs a success hook that receives a PlacementList with a failure hook that receives only a
 * message string.
 */
package com.dorlelor.adsdk.inner.callbacks;

import com.dorlelor.adsdk.inner.model.PlacementList;

public interface LoadCallback {

    void onLoaded(PlacementList placementList);

    void onLoadFailed(String message);
}
