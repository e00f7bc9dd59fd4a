/*
 * Declares onRequest, which takes no arguments, and onAdsLoaded, which receives a List of AdItem.
 */
package com.dorlelor.adsdk.inner.callbacks;

import com.dorlelor.adsdk.image.AdItem;

import java.util.List;

public interface AdListCallback {

    void onRequest();

    void onAdsLoaded(List<AdItem> placementList);
}
