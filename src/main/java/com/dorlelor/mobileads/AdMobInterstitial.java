/*
 * Wraps a Google Mobile Ads InterstitialAd for the SDK's InterstitialAdapter contract.
 * loadInterstitial checks the ad unit id, creates the ad with the inner InterstitialAdListener and
 * starts loading. isAdReady and showInterstitial both consult the library's loaded state. The
 * listener maps library events onto host events: an open becomes displayed, and leaving the
 * application becomes a click. destroy detaches the library listener and drops the host listener.
 */
package com.dorlelor.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorlelor.adsdk.adapters.InterstitialAdapter;

import java.util.Map;

public class AdMobInterstitial extends InterstitialAdapter {
    private static final String AD_UNIT_ID = "ad_unit_id";

    private static final String ERROR_ADAPTER_NOT_FOUND = "can't find the adapter you have added";
    private static final String ERROR_UNSPECIFIED = "unspecified error";
    private static final String ERROR_NO_FILL = "Third-party network failed to provide an ad.";
    private static final String ERROR_ADAPTER_CONFIGURATION_ERROR = "Native Network or Custom "
            + "Event adapter was configured incorrectly.";

    private InterstitialAd mInterstitialAd;
    private InterstitialListener mInterstitialListener;

    /**
     * True when ad_unit_id is present and non-empty; a missing key counts as empty.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get(AD_UNIT_ID);
        return TextUtils.isEmpty(adUnitId) == false;
    }

    @Override
    public void destroy() {
        // The ad object stays referenced with only its listener removed, so isAdReady still
        // answers from it.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }

        if (mInterstitialListener != null) {
            mInterstitialListener = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // Returns false until loadInterstitial has created the ad, and afterwards whatever
        // isLoaded reports.
        if (mInterstitialAd != null) {
            return mInterstitialAd.isLoaded();
        } else {
            return false;
        }
    }

    @Override
    public void loadInterstitial(Context context, Map<String, String> serverExtras,
                                 InterstitialListener listener) {
        // Stored before validation so the configuration error can be reported through it.
        mInterstitialListener = listener;
        if (!extrasAreValid(serverExtras)) {
            mInterstitialListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        final String adUnitId = serverExtras.get(AD_UNIT_ID);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new InterstitialAdListener());

        AdRequest request = new AdRequest.
                Builder().
                build();

        // A NoClassDefFoundError from loadAd is reported as no fill.
        try {
            mInterstitialAd.loadAd(request);
        } catch (NoClassDefFoundError e) {
            mInterstitialListener.onAdError(ERROR_NO_FILL);
        }
    }

    @Override
    public void showInterstitial() {

        // Shows the ad only once it has loaded. Otherwise the host gets ERROR_UNSPECIFIED,
        // provided a listener is still set.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mInterstitialListener != null) {
            mInterstitialListener.onAdError(ERROR_UNSPECIFIED);
        }
    }

    private class InterstitialAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Every failure code is mapped to ERROR_UNSPECIFIED.
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdError(ERROR_UNSPECIFIED);
            }
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the application is what the host sees as a click, whereas onAdOpened below
            // reports displayed.
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdClicked();
            }
        }

        @Override
        public void onAdLoaded() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdDisplayed();
            }
        }
    }
}
