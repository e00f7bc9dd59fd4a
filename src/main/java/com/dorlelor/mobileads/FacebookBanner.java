/*
 * Loads an Audience Network banner and acts as its own AdListener, forwarding click, load and
 * error events to the SDK's BannerListener. loadBanner needs a non-empty placement_id and always
 * requests the BANNER_HEIGHT_50 size. destroy destroys the view and drops the host listener.
 */
package com.dorlelor.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dorlelor.adsdk.adapters.BannerAdapter;

import java.util.Map;

public class FacebookBanner extends BannerAdapter implements AdListener {

    private static final String PLACEMENT_ID_KEY = "placement_id";

    private static final String ERROR_ADAPTER_NOT_FOUND = "can't find the adapter you have added";
    private static final String ERROR_UNSPECIFIED = "unspecified error";
    private static final String ERROR_NO_FILL = "Third-party network failed to provide an ad.";
    private static final String ERROR_ADAPTER_CONFIGURATION_ERROR = "Native Network or Custom "
            + "Event adapter was configured incorrectly.";

    private AdView mAdView;
    private BannerListener mBannerListener;


    /**
     * True when placement_id is present and non-empty; a missing key counts as empty.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return TextUtils.isEmpty(placementId) == false;
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (mBannerListener != null) {
            mBannerListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (mBannerListener != null) {
            // The loaded AdView itself is handed to the host for display.
            mBannerListener.onAdLoaded(mAdView);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (mBannerListener != null) {
            new StringBuilder("Facebook banner ad failed to load.").append(error.getErrorMessage());
            // The library's error message text is passed to the host unchanged.
            mBannerListener.onAdError(error.getErrorMessage());
        }
    }

    /**
     * Impressions are not forwarded to the host.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void destroy() {
        // The host listener is cleared only when a view exists. If loadBanner never created one,
        // mBannerListener stays set.
        if (mAdView != null) {
            mAdView.destroy();
            mBannerListener = null;
        }
    }

    @Override
    public void loadBanner(Context context, Map<String, String> serverExtras, BannerAdapter.BannerListener listener) {
        // Stored before validation so the configuration error can be reported through it.
        mBannerListener = listener;
        if (!extrasAreValid(serverExtras)) {
            mBannerListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        final String placementID = serverExtras.get(PLACEMENT_ID_KEY);
        mAdView = new AdView(context, placementID, AdSize.BANNER_HEIGHT_50);
        mAdView.setAdListener(this);
        // The listener is attached before loadAd so load results reach the callbacks above.
        mAdView.loadAd();
    }
}
