package com.dorlelor.adsdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView for ad pages: scripts run, but the page reaches no local files.
 */
public class SafeWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public SafeWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // File and content URLs stay closed, so a redirected page cannot read the device's local
        // data.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
    }
}
