/*
 * Stand-in (see com.google.android.gms.ads.MobileAds): a placeholder native app-install ad.
 */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    /**
     * Does nothing here, while Google's destroy releases the ad.
     */
    public void destroy() {
    }
}
