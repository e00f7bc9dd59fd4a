/*
 * Stand-in (see com.google.android.gms.ads.MobileAds): a placeholder native content ad.
 */
package com.google.android.gms.ads.formats;

public class NativeContentAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    /**
     * Does nothing here, while Google's destroy releases the ad.
     */
    public void destroy() {
    }
}
