/*
 * Builds banner views from an ad response and hands them to a BannerAdListener. A native answer
 * becomes a layout chosen by fallbackTypes[1] (50 or 250), and its impression is recorded when the
 * view attaches while visible. A rich media answer becomes an AdItem sized in dp, with a refresh
 * interval taken from the response info. onAdUpdated either shows it at once or waits out the rest
 * of that interval, then shows it and requests the next banner. lastLoadTime and intervalMillis
 * are the state shared between these steps.
 */
package com.dorlelor.adsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.image.AdItem;
import com.dorlelor.adsdk.inner.callbacks.ClickCallback;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.tracking.TrackingReporter;
import com.dorlelor.adsdk.ui.DetailedNativeAdView;
import com.dorlelor.adsdk.ui.NativeAdLayout;
import com.dorlelor.adsdk.ui.NativeAdView;
import com.dorlelor.adsdk.util.DensityUtil;
import com.dorlelor.adsdk.util.ImageLoaderHelper;
import com.dorlelor.adsdk.util.Logger;

public final class BannerManager extends RichMediaAdManager<BannerAdListener> {
    private static final String TAG = BannerManager.class.getCanonicalName();
    /**
     * Wall-clock time of the last banner shown. While it is 0, onAdUpdated lets the banner through
     * without delay.
     */
    private long lastLoadTime;

    // minimum time between two rich media banners, in milliseconds
    private long intervalMillis = 10L;

    /**
     * onAdUpdated spaces banners out and reloads after each one only when this is true and
     * intervalMillis is positive.
     */
    private boolean delayEnabled = false;

    public BannerManager(Context context, int[] fallbackType) {
        super(context);
        // Only ad type 4 is requested. fallbackType is kept and read later as a size pair whose
        // second entry picks the native layout.
        adTypes = new int[]{4};
        fallbackTypes = fallbackType;
    }

    /**
     * Returns null for any height other than 50 or 250, and onNativeLoaded reports that as a draw
     * error. fallbackTypes needs at least two entries.
     */
    private View createNativeView(final BaseNativeAd ad, int[] fallbackTypes) {
        int height = fallbackTypes[1];
        NativeAdView adView = null;
        if (height == 50) {
            adView = new NativeAdLayout(context);
        } else if (height == 250) {
            adView = new DetailedNativeAdView(context);
        }

        if (null != adView) {
            ImageLoaderHelper.displayImage(adView.getIconView(), ad.getIconUrl());
            ImageLoaderHelper.displayImage(adView.getCoverView(), ad.getCoverImageUrl());
            adView.setCallToAction(ad.getAdCallToAction());
            adView.setTitle(ad.getTitle());
            adView.setCategory(ad.getCategory());
            adView.setDescription(ad.getDescription());
            adView.setClickListener(new ClickCallback() {
                @Override
                public void onClick() {
                    // The cast holds because onNativeLoaded is the only caller and it passes a
                    // NativeBean.
                    handleNativeClick((NewAdResponse.AdsBean.NativeBean) ad);
                }
            });

        }
        return adView;
    }

    private void loadBanner(String userAgent, String html, int width, int height) {
        // Missing sizes fall back to a 320 x 50 dp banner before the dp values are converted to
        // pixels.
        if (0 == height) {
            height = 50;
        }

        if (0 == width) {
            width = 320;
        }
        int bannerWidth = width;
        int bannerHeight = height;
        // The caller passes the first ad's click URL in as userAgent. Only the exact value "aol"
        // makes this method announce the banner; otherwise nothing is announced here.
        boolean supportIntent = "aol".equals(userAgent);
        width = DensityUtil.dpToPx(bannerWidth, context);
        height = DensityUtil.dpToPx(bannerHeight, context);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(width, height);
        String[] features = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};
        mraidListener = new AdItem(context, html, supportIntent, features, this, this, false);
        lps.gravity = Gravity.CENTER;
        mraidListener.setLayoutParams(lps);
        if (supportIntent) {
            lastLoadTime = System.currentTimeMillis();
            trackViewAttach(mraidListener);
            adListener.onAdLoaded(mraidListener);
        }
    }

    /**
     * Each call adds one more listener. Every attach that finds the view shown reports the rich
     * media click URLs again.
     */
    private void trackViewAttach(final AdItem view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (richMediaBean != null) {
                    if (v.isShown()) {
                        TrackingReporter.reportTrackUrls(context, richMediaBean.getClickUrls());
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    protected final void onNativeLoaded(final NewAdResponse.AdsBean.NativeBean bean) {
        super.onNativeLoaded(bean);

        View view = createNativeView(bean, fallbackTypes);
        if (null != view) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // This runs on every attach, so a view that is detached and attached again
                    // while visible records the impression each time.
                    if (v.getVisibility() == View.VISIBLE) {
                        recordImpression(bean);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
            if (null != adListener) {
                adListener.onAdLoaded(view);
            }
        } else {
            if (null != adListener) {
                // Reached when createNativeView returns null, that is, when fallbackTypes[1] is
                // neither 50 nor 250.
                adListener.onAdError(ErrorCode.ERROR_UNKNOW_ERROR_DRAW_BANNER.getValue());
            }
        }

    }

    @Override
    protected final void onRichMediaLoaded(NewAdResponse.AdsBean.RichMediaBean richMediaBean) {
        super.onRichMediaLoaded(richMediaBean);

        NewAdResponse.AdResponseInfo adResponseInfo = adResponse.getAdInfo();

        // The click URL field of the response info carries the interval in seconds. "30" gives 30
        // * 1000 = 30000 ms, and text that is not a number gives 0, which turns the delay logic
        // off.
        String clickUrl = adResponseInfo != null ? adResponseInfo.getClickUrl() : "30";

        try {

            intervalMillis = Integer.parseInt(clickUrl) * 1000L;

        } catch (NumberFormatException e) {
            intervalMillis = 0;
        }

        if (richMediaBean != null) {
            this.richMediaBean = richMediaBean;
            String templateStr = richMediaBean.getContent();

            // Content of 100 characters or fewer counts as no fill, and a null richMediaBean is
            // reported the same way.
            if (templateStr.length() > 100) {

                loadBanner(adResponse.getAds().get(0).getClickUrl(), templateStr, richMediaBean.getWidth(), richMediaBean.getHeight());

            } else {
                adListener.onAdError(ErrorCode.ERROR_NO_FILL.getValue());
            }

        } else {
            adListener.onAdError(ErrorCode.ERROR_NO_FILL.getValue());
            Logger.error(TAG, "richMediaBean is null...");
        }
    }

    @Override
    public final void onAdUpdated(final AdItem ad, final boolean hasError) {
        Logger.debug(TAG, "mraidViewLoaded");
        // Example: with intervalMillis at 30000 and the last banner shown 12000 ms ago, timeCost
        // is 12000 and the next banner waits 18000 ms. If 40000 ms had passed, the delay would be
        // 0.
        if (intervalMillis > 0 && delayEnabled) {
            long timeCost = System.currentTimeMillis() - lastLoadTime, delay;
            delay = timeCost > intervalMillis ? 0 : intervalMillis - timeCost;
            Logger.debug("lclclc_ps", "mInterval--->" + intervalMillis + "\n timeCost--->" + timeCost + "\n delay--->" + delay);
            // While lastLoadTime is still 0 and there is no error, the banner is shown at once and
            // the next request starts straight away.
            if (lastLoadTime == 0 && !hasError) {
                if (null != adListener) {
                    trackViewAttach(ad);
                    adListener.onAdLoaded(ad);
                    loadAdWithDefaults(placementId);
                    lastLoadTime = System.currentTimeMillis();
                }
            } else {
                // A Handler made with no arguments posts to the looper of the calling thread.
                // After the wait, an errored banner is not shown, but the next load still starts
                // and lastLoadTime is reset, so failures keep the refresh cycle going.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != adListener) {
                            if (!hasError) {
                                Logger.debug("lclclc_ps", "onAdLoaded");
                                trackViewAttach(ad);
                                adListener.onAdLoaded(ad);
                            }
                            loadAdWithDefaults(placementId);
                            lastLoadTime = System.currentTimeMillis();
                        }
                    }
                }, delay);
            }
        } else {
            // Without the delay path, the banner is shown only on success and no further load is
            // started here.
            if (null != adListener && !hasError) {
                trackViewAttach(ad);
                adListener.onAdLoaded(ad);
            }
        }
    }

    public final void setListener(BannerAdListener listener) {
        this.adListener = listener;
    }

    public final void setDelayEnabled(boolean enabled) {
        this.delayEnabled = enabled;
    }
}
