/*
 * Loads a Google Mobile Ads banner for the SDK's BannerAdapter contract. loadBanner checks the ad
 * unit id, creates a full-width AdView with automatic height, attaches the inner BannerListener
 * and starts a request. That listener then hands the loaded view to the host, and reports failures
 * as errors and opens as clicks. destroy detaches the listener and destroys the view.
 */
package com.dorlelor.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorlelor.adsdk.adapters.BannerAdapter;

import java.util.Map;

public class AdMobBanner extends BannerAdapter {

    private static final String AD_UNIT_ID = "ad_unit_id";

    private static final String ERROR_ADAPTER_NOT_FOUND = "can't find the adapter you have added";
    private static final String ERROR_UNSPECIFIED = "unspecified error";
    private static final String ERROR_NO_FILL = "Third-party network failed to provide an ad.";
    private static final String ERROR_ADAPTER_CONFIGURATION_ERROR = "Native Network or Custom "
            + "Event adapter was configured incorrectly.";

    private AdView mAdView;
    private BannerAdapter.BannerListener mBannerListener;

    /**
     * True when ad_unit_id is present and non-empty; a missing key counts as empty.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get(AD_UNIT_ID);
        return TextUtils.isEmpty(adUnitId) == false;
    }

    @Override
    public void destroy() {
        // The library listener is detached first, then the view is destroyed.
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView.destroy();
        }

        if (mBannerListener != null) {
            mBannerListener = null;
        }
    }

    @Override
    public void loadBanner(Context context, Map<String, String> serverExtras, BannerAdapter.BannerListener
            listener) {
        // Stored before validation so the configuration error can be reported through it.
        mBannerListener = listener;
        if (!extrasAreValid(serverExtras)) {
            mBannerListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        final String adUnitId = serverExtras.get(AD_UNIT_ID);

        mAdView = new AdView(context);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdListener(new BannerListener());
        // FULL_WIDTH with AUTO_HEIGHT lets the library size the banner to the container width and
        // choose its height.
        mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT));

        AdRequest request = new AdRequest.
                Builder().
                build();
        // A NoClassDefFoundError during loadAd becomes a no-fill error for the host.
        try {
            mAdView.loadAd(request);
        } catch (NoClassDefFoundError e) {
            new StringBuilder("banner load failed:").append(e.getMessage());
            mBannerListener.onAdError(ERROR_NO_FILL);
        }
    }

    private class BannerListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (mBannerListener != null) {
                mBannerListener.onAdError(ERROR_ADAPTER_NOT_FOUND);
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            // The same AdView that was loaded is passed to the host for display.
            if (mBannerListener != null) {
                mBannerListener.onAdLoaded(mAdView);
            }
        }

        @Override
        public void onAdOpened() {
            // An opened banner counts as a click for the host.
            if (mBannerListener != null) {
                mBannerListener.onAdClicked();
            }
        }
    }
}
