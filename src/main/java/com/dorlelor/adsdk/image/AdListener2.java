/*
 * Callbacks for an AdItem being loaded, updated, closed or failing.
 */
package com.dorlelor.adsdk.image;

public interface AdListener2 {

    void onAdLoaded(AdItem adItem);

    void onAdUpdated(AdItem adItem, boolean toShow);

    void onAdClosed(AdItem adItem);

    void onAdError(AdItem adItem);
}
