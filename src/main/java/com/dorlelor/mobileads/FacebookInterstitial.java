/*
 * Wraps an Audience Network interstitial and acts as its own InterstitialAdListener. Library
 * events map onto the SDK's InterstitialListener as displayed, closed on dismissal, error with the
 * library message, loaded and clicked. loadInterstitial needs a non-empty placement_id. isAdReady
 * and showInterstitial check isAdLoaded, and a show before loading reports an internal error
 * through the same onError path.
 */
package com.dorlelor.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorlelor.adsdk.adapters.InterstitialAdapter;

import java.util.Map;

public class FacebookInterstitial extends InterstitialAdapter implements InterstitialAdListener {
    private static final String PLACEMENT_ID_KEY = "placement_id";

    private static final String ERROR_ADAPTER_NOT_FOUND = "can't find the adapter you have added";
    private static final String ERROR_UNSPECIFIED = "unspecified error";
    private static final String ERROR_NO_FILL = "Third-party network failed to provide an ad.";
    private static final String ERROR_ADAPTER_CONFIGURATION_ERROR = "Native Network or Custom "
            + "Event adapter was configured incorrectly.";

    private InterstitialAd mInterstitialAd;
    private InterstitialListener mCustomListener;

    /**
     * True when placement_id is present and non-empty; a missing key counts as empty.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return TextUtils.isEmpty(placementId) == false;
    }

    @Override
    public void destroy() {
        // The host listener is cleared only when an ad object exists.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mCustomListener = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // Returns false until loadInterstitial has created the ad.
        if (mInterstitialAd != null) {
            return mInterstitialAd.isAdLoaded();
        } else {
            return false;
        }
    }


    @Override
    public void loadInterstitial(Context context, Map<String, String> serverExtras, InterstitialListener listener) {
        // Stored before validation so the configuration error can be reported through it.
        mCustomListener = listener;
        if (!extrasAreValid(serverExtras)) {
            mCustomListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        final String placementID = serverExtras.get(PLACEMENT_ID_KEY);
        mInterstitialAd = new InterstitialAd(context, placementID);
        mCustomListener = listener;
        // Set before loadAd so the load result reaches onAdLoaded or onError.
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.loadAd();
    }

    @Override
    public void showInterstitial() {
        // When nothing is loaded, onError is called directly with the library's INTERNAL_ERROR
        // constant, so the host receives that constant's message. mInterstitialAd may be null here
        // and is passed along as is.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
        } else if (mCustomListener != null) {
            onError(mInterstitialAd, AdError.INTERNAL_ERROR);
        }
    }

    /**
     * Impressions are not forwarded to the host.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (mCustomListener != null) {
            mCustomListener.onAdDisplayed();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (mCustomListener != null) {
            mCustomListener.onAdClosed();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (mCustomListener != null) {
            mCustomListener.onAdError(error.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (mCustomListener != null) {
            mCustomListener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (mCustomListener != null) {
            mCustomListener.onAdClicked();
        }
    }
}
