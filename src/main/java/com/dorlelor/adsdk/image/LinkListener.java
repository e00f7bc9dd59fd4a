/*
 * Callbacks, keyed by URL, for an ad link being shown, clicked or failing.
 */
package com.dorlelor.adsdk.image;

public interface LinkListener {
    void onAdShown(String linkUrl);
    void onAdClicked(String linkUrl);
    void onAdFailed(String linkUrl);
}
