package com.dorlelor.adsdk.image;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.ui.manager.AdManager;
import com.dorlelor.adsdk.util.DensityUtil;
import com.dorlelor.adsdk.webview.SafeWebView;

/**
 * A rich-media ad: its HTML in a WebView. When the page has loaded, the ad listener hears
 * onAdUpdated (its second argument true when loading failed); a link the page opens goes to the
 * link listener as a click, and "mraid://close" closes the ad.
 */
public class AdItem extends SafeWebView {
    private static final String CLOSE_URL = "mraid://close";

    private final AdManager featureManager;
    private boolean failed;

    /**
     * The features build the AdManager that getNativeFeatureManager returns.
     */
    public AdItem(Context context, String html, boolean supportIntent, String[] features,
                  final LinkListener linkListener, final AdListener2 adListener, boolean isInterstitial) {
        super(context);
        featureManager = new AdManager(features);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is taken from the WebView: the close URL closes the ad, and any
                // other goes to the link listener as a click.
                if (CLOSE_URL.equals(url)) {
                    adListener.onAdClosed(AdItem.this);
                } else {
                    linkListener.onAdClicked(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Set before onPageFinished reports it. It is never reset, so every later
                // page-finished also reports failed.
                failed = true;
                linkListener.onAdFailed(failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                adListener.onAdUpdated(AdItem.this, failed);
            }
        });
        // The HTML is loaded from the string, in UTF-8, with no base URL.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Sizes the view to width x height dp, keeping the layout params' type.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Existing params are reused so their type, for example one with margins, stays. Plain
        // ViewGroup params are made only when none are set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = DensityUtil.dpToPx(width, getContext());
        params.height = DensityUtil.dpToPx(height, getContext());
        setLayoutParams(params);
    }

    public AdManager getNativeFeatureManager() {
        return featureManager;
    }
}
