/*
 * Singleton web loader for ad landing pages that intercepts URL overrides. Play Store links are
 * rewritten to their web form before they are loaded. Every override is reported through
 * notifyError with a status code. destroy clears the singleton, so the next getInstance builds a
 * new loader.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorlelor.adsdk.inner.callbacks.FailureCallback;
import com.dorlelor.adsdk.webview.AdWebLoader;

public class LandingPageClient extends AdWebLoader {
    private static LandingPageClient instance = null;

    private LandingPageClient(Context context) {
        super(context);
    }

    public static synchronized LandingPageClient getInstance(Context context) {
        if (instance == null) {
            // The context passed on the first call is kept for the instance's lifetime; contexts
            // passed later are ignored.
            instance = new LandingPageClient(context);
        }

        return instance;
    }

    @Override
    protected void handleUrlOverride(WebView view, String url) {
        // -2 remains when the URL is not a store link and matches the last URL seen; 0 marks a
        // store link and 3 a new non-store URL.
        int status = -2;
        String validateUrl;

        if (MarketUrlUtils.isPlayStoreUrl(url)) {
            status = 0;
            validateUrl = MarketUrlUtils.toWebUrl(url);
        } else {
            // Compares against and then updates the singleton's url field, so a URL repeated right
            // after itself is reported with -2.
            if (!TextUtils.equals(instance.url, url)) {
                status = 3;
                instance.url = url;
            }
            validateUrl = url;
        }

        view.loadUrl(validateUrl);
        // Runs for every override, whatever the status, and passes the original url rather than
        // validateUrl.
        notifyError(status, url, null);
        Logger.debug("PLManager", "shouldOverrideUrlLoading : " + validateUrl);
    }

    @Override
    public void load(String url, FailureCallback failureCallback, long l) {
        super.load(url, failureCallback, l);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the reference lets getInstance create a new loader.
        instance = null;
    }
}
