package com.dorlelor.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.util.IntentLauncher;
import com.dorlelor.adsdk.util.MarketUrlUtils;
import com.dorlelor.adsdk.webview.SafeWebView;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's in-app browser for an ad's landing page (extra_url). Store links leave for the store;
 * tel: and sms: links open their app when the ad's features (extra_manager) allow them.
 */
public class PingStartBrowser extends Activity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_MANAGER = "extra_manager";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String[] features = getIntent().getStringArrayExtra(EXTRA_MANAGER);
        // No features gives an empty list, so tel: and sms: links fall through to the WebView.
        final List<String> allowed = features == null ? Arrays.<String>asList() : Arrays.asList(features);
        // An empty URL finishes before any WebView exists; onDestroy allows for that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new SafeWebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                String scheme = Uri.parse(link).getScheme();
                if (MarketUrlUtils.isPlayStoreUrl(link)) {
                    IntentLauncher.openMarketOrUrl(PingStartBrowser.this, MarketUrlUtils.toMarketUrl(link));
                    finish();
                    return true;
                }
                if (("tel".equals(scheme) && allowed.contains("tel")) || ("sms".equals(scheme) && allowed.contains("sms"))) {
                    IntentLauncher.openUrl(PingStartBrowser.this, link);
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early for an empty URL.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
