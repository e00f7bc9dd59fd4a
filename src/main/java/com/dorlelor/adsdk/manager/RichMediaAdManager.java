package com.dorlelor.adsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.inner.callbacks.FailureCallback;
import com.dorlelor.adsdk.inner.callbacks.StatusCallback;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.OptimizeSettings;
import com.dorlelor.adsdk.inner.model.entity.PkgReferrerSettings;
import com.dorlelor.adsdk.listener.BaseListener;
import com.dorlelor.adsdk.image.AdItem;
import com.dorlelor.adsdk.image.AdListener2;
import com.dorlelor.adsdk.image.LinkListener;
import com.dorlelor.adsdk.ui.links.LinkOpener;
import com.dorlelor.adsdk.tracking.TrackingReporter;
import com.dorlelor.adsdk.ui.LoadingView;
import com.dorlelor.adsdk.util.InstallReporter;
import com.dorlelor.adsdk.util.IntentLauncher;
import com.dorlelor.adsdk.util.LandingPageClient;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.util.MarketUrlUtils;

import java.lang.ref.WeakReference;

/**
 * Rich-media manager. A click on an ad whose first entry names a package follows redirects behind
 * a dimmed loading overlay. Any other click opens the link directly.
 */
public abstract class RichMediaAdManager<T extends BaseListener> extends BaseAdManager<T> implements
        LinkListener, AdListener2 {
    private static final String LOG_TAG = RichMediaAdManager.class.getCanonicalName();
    protected NewAdResponse.AdsBean.RichMediaBean richMediaBean;
    protected AdItem mraidListener;
    private ViewGroup containerView;

    RichMediaAdManager(Context context) {
        super(context);
    }

    private void detachFromParent(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }

    private void showLoadingOverlay() {
        if (containerView == null) {
            containerView = createOverlayLayout();
        }
        // The overlay is reused across clicks, so it is detached first. Adding a view that still
        // has a parent throws IllegalStateException.
        detachFromParent(containerView);
        // Only an Activity can host the overlay. With any other context, nothing is shown, but the
        // redirect still runs.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ViewGroup.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) layoutparams).gravity = Gravity.CENTER;
            activity.addContentView(containerView, layoutparams);
        }
    }

    private ViewGroup createOverlayLayout() {
        RelativeLayout relativelayout = new RelativeLayout(context);
        // Alpha 102 of 255 gives roughly 40% black behind the spinner.
        relativelayout.setBackgroundColor(Color.argb(102, 0, 0, 0));
        LoadingView loadingview = new LoadingView(context);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 13 is RelativeLayout.CENTER_IN_PARENT.
        layoutparams.addRule(13);
        relativelayout.addView(loadingview, layoutparams);
        return relativelayout;
    }

    /**
     * Removes the loading overlay, if shown.
     */
    void hideLoadingOverlay() {
        if (containerView != null) {
            detachFromParent(containerView);
        }
        // Dropping the reference means the next click builds a new overlay layout.
        containerView = null;
    }

    @Override
    public void onAdLoaded(AdItem mAdController) {
    }

    @Override
    public void onAdShown(String result) {
    }

    @Override
    public void onAdClosed(AdItem mAdController) {
    }

    @Override
    public void onAdClicked(String url) {
        // An empty URL opens nothing and reports no tracking.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first ad decides how the click is handled.
        NewAdResponse.AdsBean adsBean = adResponse.getAds().get(0);
        if (adsBean != null) {
            String packageName = adsBean.getDescription();
            // With no package name, the URL opens at once. With a package name, the redirect chain
            // is followed in the background, with a limit from OptimizeSettings (60000 if unset).
            if (TextUtils.isEmpty(packageName)) {
                LinkOpener linkOpener = new LinkOpener(context, mraidListener.getNativeFeatureManager());
                linkOpener.openUrl(url);
            } else {
                showLoadingOverlay();
                LandingPageClient.getInstance(context).load(url,
                        new RedirectResultListener(context, this, packageName), OptimizeSettings.ensureInitialized().getLong(OptimizeSettings.OptimizeKey.TIME_V3_OFFER.getKey(), 60000L));
            }
            // Tracking is reported as soon as opening starts, in both branches, not when the
            // redirect finishes.
            TrackingReporter.reportTrackUrls(context, adsBean.getRichMedia().getTrackingUrls());
        }
    }

    @Override
    public void onAdError(AdItem mAdController) {
        notifyAdError("mraid: no content" + ErrorCode.ERROR_NO_FILL.getValue());
    }

    @Override
    public void onAdFailed(String error) {
    }

    /**
     * Redirect outcome for a rich-media click. Code 0 opens the market form of the final URL. Any
     * other code opens a market URL built from the package name. The manager is held weakly so a
     * pending load does not keep it alive.
     */
    static class RedirectResultListener implements FailureCallback {
        private Context context;
        private String desUrl;
        private WeakReference<RichMediaAdManager> parentRef;

        RedirectResultListener(Context context, RichMediaAdManager parent, String description) {
            this.context = context;
            desUrl = description;
            parentRef = new WeakReference<>(parent);
        }

        @Override
        public void onFailure(int errorCode, String lastUrl, String description) {
            if (errorCode == 0) {
                String marketUrl = MarketUrlUtils.toMarketUrl(lastUrl);
                IntentLauncher.openMarketOrUrl(context, marketUrl);
                // The query string of the final URL goes to InstallReporter. Its results arrive in
                // PackageRecordCallback.
                String info = Uri.parse(lastUrl).getEncodedQuery();
                Logger.log(LOG_TAG, "info: " + info);
                InstallReporter.parseReferrer(info, new PackageRecordCallback());
            } else {
                IntentLauncher.openMarketOrUrl(context, MarketUrlUtils.buildMarketUrl(desUrl));
            }
            // The overlay is removed whichever way the redirect ended.
            RichMediaAdManager parent = parentRef.get();
            if (parent != null) {
                parent.hideLoadingOverlay();
            }
        }
    }

    private static class PackageRecordCallback implements StatusCallback {

        @Override
        public void onComplete() {
            // do nothing
        }

        @Override
        public void onResult(String pkg, String ref) {
            // Removing and then putting means the latest referrer for a package replaces any
            // earlier one.
            if (!TextUtils.isEmpty(PkgReferrerSettings.ensureInitialized().getString(pkg))) {
                PkgReferrerSettings.ensureInitialized().remove(pkg);
            }
            Logger.log(LOG_TAG, "pkg : " + pkg + " ref : " + ref);
            PkgReferrerSettings.ensureInitialized().putString(pkg, ref);
        }
    }

}
