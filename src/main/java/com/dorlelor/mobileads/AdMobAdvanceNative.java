/*
 * Adapts the Google Mobile Ads native ad loader to the ad SDK's NativeAdapter contract. loadNative
 * validates three server extras and initializes MobileAds. It then builds an AdLoader for content
 * ads, app-install ads or both, with this object as the format callback, and starts a request.
 * Whichever format arrives sets mIsContentAd and its ad field, and is wrapped in an
 * AdMobAdvanceNativeAd for the host listener. registerNativeView and unregisterNativeView later
 * branch on that flag to attach or detach the ad on the enclosing ad view, while the inner
 * NativeAdListener turns load failures and opens into host error and click events.
 */
package com.dorlelor.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.dorlelor.adsdk.adapters.NativeAdapter;

import java.util.Map;

public class AdMobAdvanceNative extends NativeAdapter implements
        NativeAppInstallAd.
        OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
    /**
     * Keys read from the server extras map; all three must be non-empty before a load starts.
     */
    private static final String AD_TYPE = "ad_type";
    private static final String AD_UNIT_ID = "ad_unit_id";
    private static final String APP_ID = "app_id";

    private static final String ERROR_ADAPTER_NOT_FOUND = "can't find the adapter you have added";
    private static final String ERROR_UNSPECIFIED = "unspecified error";
    private static final String ERROR_NO_FILL = "Third-party network failed to provide an ad.";
    private static final String ERROR_ADAPTER_CONFIGURATION_ERROR = "Native Network or Custom "
            + "Event adapter was configured incorrectly.";

    private AdLoader mAdLoader;
    private AdRequest mRequest;

    private NativeContentAd mNativeContentAd;
    private NativeAppInstallAd mNativeInstallAd;

    private NativeAppInstallAdView mNativeInstallAdView;
    private NativeContentAdView mNativeContentAdView;
    /**
     * True after a content ad loaded and false after an install ad. registerNativeView and
     * unregisterNativeView use it to pick which ad and view pair to touch. It defaults to false,
     * so before any load the install branch is taken.
     */
    private boolean mIsContentAd;

    /**
     * Host callback set on every loadNative call and cleared by destroy, which is why the
     * callbacks below check it for null.
     */
    private NativeListener mCustomEventNativeListener;

    /**
     * Returns true only if ad_unit_id, ad_type and app_id are all present and non-empty, since
     * TextUtils.isEmpty treats a missing key (null) like an empty string. For example, a map
     * holding only ad_unit_id and ad_type gives false.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get(AD_UNIT_ID);
        final String adType = serverExtras.get(AD_TYPE);
        final String appId = serverExtras.get(APP_ID);

        return ((!TextUtils.isEmpty(adUnitId))
                && (!TextUtils.isEmpty(adType))
                && (!TextUtils.isEmpty(appId)));
    }

    /**
     * Starts at the given view itself and follows getParent until a NativeContentAdView is found,
     * storing it in mNativeContentAdView. The view must sit inside such an ad view, because the
     * loop has no other exit.
     */
    private void getContentAdView(View view) {
        // Walk up the view hierarchy until the enclosing ad view is reached
        View adViewholder = view;
        while (!(adViewholder instanceof NativeContentAdView)) {
            adViewholder = (View) adViewholder.getParent();
        }
        mNativeContentAdView = (NativeContentAdView) adViewholder;
    }

    /**
     * Same upward walk for a NativeAppInstallAdView, stored in mNativeInstallAdView, with the same
     * precondition.
     */
    private void getInstallAdView(View view) {
        // Walk up the view hierarchy until the enclosing ad view is reached
        View adViewholder = view;
        while (!(adViewholder instanceof NativeAppInstallAdView)) {
            adViewholder = (View) adViewholder.getParent();
        }
        mNativeInstallAdView = (NativeAppInstallAdView) adViewholder;
    }

    @Override
    public void destroy() {
        if (mAdLoader != null) {
            mAdLoader = null;
        }
        if (mRequest != null) {
            mRequest = null;
        }

        if (mNativeContentAd != null) {
            mNativeContentAd.destroy();
            mNativeContentAd = null;
        }

        if (mNativeInstallAd != null) {
            mNativeInstallAd.destroy();
            mNativeInstallAd = null;
        }

        if (mNativeInstallAdView != null) {
            mNativeInstallAdView = null;
        }

        if (mNativeContentAdView != null) {
            mNativeContentAdView = null;
        }

        if (mCustomEventNativeListener != null) {
            mCustomEventNativeListener = null;
        }
    }

    @Override
    public void loadNative(Context context, Map<String, String> serverExtras, NativeListener
            listener) {
        // Stored before validation so the configuration error below can be reported through it.
        mCustomEventNativeListener = listener;
        if (!extrasAreValid(serverExtras)) {
            mCustomEventNativeListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        final String adUnitId = serverExtras.get(AD_UNIT_ID);
        final String adType = serverExtras.get(AD_TYPE);
        final String appId = serverExtras.get(APP_ID);

        // The library is initialized with the app id from the extras on every load.
        MobileAds.initialize(context, appId);

        // ad_type selects the formats: "content" and "install" each register one callback, while
        // "hybrid" registers both so either kind may come back. Any other value, compared
        // case-sensitively, is reported as a configuration error and nothing is loaded.
        if (adType.equals("content")) {
            mAdLoader = new AdLoader.Builder(context, adUnitId)
                    .forContentAd(this)
                    .withAdListener(new NativeAdListener())
                    .build();
        } else if (adType.equals("install")) {
            mAdLoader = new AdLoader.Builder(context, adUnitId)
                    .forAppInstallAd(this)
                    .withAdListener(new NativeAdListener())
                    .build();
        } else if (adType.equals("hybrid")) {
            mAdLoader = new AdLoader.Builder(context, adUnitId)
                    .forContentAd(this)
                    .forAppInstallAd(this)
                    .withAdListener(new NativeAdListener())
                    .build();
        } else {
            mCustomEventNativeListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        // Kept in a field so reLoad can send the same request again on the same loader.
        mRequest = new AdRequest.Builder()
                .build();

        // A NoClassDefFoundError from loadAd is reported to the host as no fill instead of
        // propagating.
        try {
            mAdLoader.loadAd(mRequest);
        } catch (NoClassDefFoundError e) {
            if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onAdError(ERROR_NO_FILL);
            }
        }
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        // Records the install ad as current and hands the host a wrapper tagged "install" and
        // "AdMob".
        mIsContentAd = false;
        mNativeInstallAd = nativeAppInstallAd;
        AdMobAdvanceNativeAd adMobAdvanceNativeAd = new AdMobAdvanceNativeAd();
        adMobAdvanceNativeAd.setAdType("install");
        adMobAdvanceNativeAd.setNetworkName("AdMob");
        adMobAdvanceNativeAd.setNativeInstallAd(nativeAppInstallAd);

        if (mCustomEventNativeListener != null) {
            mCustomEventNativeListener.onAdLoaded(adMobAdvanceNativeAd);
        }
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // Records the content ad as current and hands the host a wrapper tagged "content" and
        // "AdMob".
        mIsContentAd = true;
        mNativeContentAd = nativeContentAd;
        AdMobAdvanceNativeAd adMobAdvanceNativeAd = new AdMobAdvanceNativeAd();
        adMobAdvanceNativeAd.setAdType("content");
        adMobAdvanceNativeAd.setNetworkName("AdMob");
        adMobAdvanceNativeAd.setNativeContentAd(nativeContentAd);

        if (mCustomEventNativeListener != null) {
            mCustomEventNativeListener.onAdLoaded(adMobAdvanceNativeAd);
        }
    }

    /**
     * Repeats the last request on the existing loader. If validation failed, or after destroy,
     * both fields are null and the host gets ERROR_UNSPECIFIED instead.
     */
    public void reLoad() {
        if (mAdLoader != null && mRequest != null) {
            mAdLoader.loadAd(mRequest);
        } else if (mCustomEventNativeListener != null) {
            mCustomEventNativeListener.onAdError(ERROR_UNSPECIFIED);
        }
    }

    @Override
    public void registerNativeView(View view) {
        // The passed view becomes the call-to-action view of its enclosing ad view, and the ad is
        // bound there. The pair used depends on which format loaded most recently.
        if (mIsContentAd) {
            getContentAdView(view);
            if (mNativeContentAdView != null) {
                mNativeContentAdView.setCallToActionView(view);
                mNativeContentAdView.setNativeAd(mNativeContentAd);
            }
        } else {
            getInstallAdView(view);
            if (mNativeInstallAdView != null) {
                mNativeInstallAdView.setCallToActionView(view);
                mNativeInstallAdView.setNativeAd(mNativeInstallAd);
            }
        }
    }

    @Override
    public void unregisterNativeView() {
        // Only the call-to-action view is cleared, and the ad stays bound to its ad view.
        if (mIsContentAd) {
            if (mNativeContentAdView != null) {
                mNativeContentAdView.setCallToActionView(null);
            }
        } else {
            if (mNativeInstallAdView != null) {
                mNativeInstallAdView.setCallToActionView(null);
            }
        }
    }

    /**
     * Forwards loader-level events. onAdClosed, onAdLeftApplication and onAdLoaded only call the
     * base class, because loaded ads reach the host through the format callbacks.
     */
    private class NativeAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // destroy() clears the listener, so keep it for the error report
            NativeListener listener = mCustomEventNativeListener;
            // Releases the loader and request, so a later reLoad reports an error instead of
            // retrying.
            destroy();
            if (listener != null) {
                // The numeric code is sent as text; for example, code 3 reaches the host as "3".
                listener.onAdError("" + errorCode);
            }
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            // An opened ad is reported to the host as a click.
            if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onAdClicked();
            }
            super.onAdOpened();
        }
    }
}
