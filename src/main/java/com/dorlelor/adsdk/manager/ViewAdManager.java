package com.dorlelor.adsdk.manager;

import android.content.Context;
import android.view.View;

import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.listener.BaseListener;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.util.ProxyUtils;

/**
 * View-based manager. Type 3 is always requested. Type 0, which triggers the parallel video
 * request, is added when the UserSettings flag for this placement's proxy URL is set.
 */
public class ViewAdManager<T extends BaseListener> extends BaseAdManager<T> {
    private boolean impressionRecorded;

    ViewAdManager(Context context, String placementId) {
        super(context);
        boolean isCheckedRedirect = UserSettings.ensureInitialized().getBoolean(ProxyUtils.buildProxyUrl(placementId), false);
        if (isCheckedRedirect) {
            adTypes = new int[] {3, 0};
        } else {
            adTypes = new int[] {3};
        }
    }

    protected void clearClickAction(View nativeParentView) {
        if (nativeParentView != null) {
            nativeParentView.setOnClickListener(null);
        }
    }

    public void setAdListener(T mAdListener) {
        this.adListener = mAdListener;
    }

    /**
     * Records the impression once the view is shown and handles clicks on it.
     * @param adBean entity
     * @param container view
     */
    protected void registerAdView(final BaseNativeAd adBean, final View container) {
        // A null ad or view reports an error and registers nothing.
        if (adBean == null || container == null) {
            if (adListener != null) {
                adListener.onAdError("no ad or view to register action");
            }
            return;
        }

        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // One flag per manager is shared by the attach listener and the delayed check.
                // Whichever runs first records, and only once for all views registered here.
                if (!impressionRecorded) {
                    impressionRecorded = true;

                    if (adBean instanceof NewAdResponse.AdsBean.VideoBean) {
                        reportAdUrls(adBean);
                    }

                    if (adBean instanceof NewAdResponse.AdsBean.NativeBean) {
                        recordImpression((NewAdResponse.AdsBean.NativeBean) adBean);
                    }
                }

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed check sets the flag only when the view is shown. Otherwise a later
                // attach records the impression.
                if (!impressionRecorded) {
                    if (container.isShown()) {
                        impressionRecorded = true;

                        if (adBean instanceof NewAdResponse.AdsBean.VideoBean) {
                            reportAdUrls(adBean);
                        }

                        if (adBean instanceof NewAdResponse.AdsBean.NativeBean) {
                            recordImpression((NewAdResponse.AdsBean.NativeBean) adBean);
                        }
                    }
                }
            }
        }, 500); // report impressions after this duration

        // This replaces any existing click listener on the container. clearClickAction removes it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adBean instanceof NewAdResponse.AdsBean.VideoBean) {
                    handleVideoClick((NewAdResponse.AdsBean.VideoBean) adBean);
                }

                if (adBean instanceof NewAdResponse.AdsBean.NativeBean) {
                    handleNativeClick((NewAdResponse.AdsBean.NativeBean) adBean);
                }
            }
        });
    }
}
