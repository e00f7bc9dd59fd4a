/*
 * Shows ad web content inside an activity and intercepts navigation to one custom URL scheme,
 * which acts as a command channel from the page. A click command starts rewarded-video tracking,
 * and a close command finishes the hosting activity and then closes the rewarded video. All other
 * URLs fall through to WebViewClient's default handling.
 */
package com.dorlelor.adsdk.ui;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.dorlelor.adsdk.manager.RewardedVideoManager;
import com.dorlelor.adsdk.webview.SafeWebView;

public class AdWebView extends SafeWebView {
    private Activity activity;

    public AdWebView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.setWebViewClient(new ActionWebViewClient());
    }

    private class ActionWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (VideoSettings.VideoKey.VIDEO_ACTION_SCHEME.getKey().equals(scheme)) {
                String host = uri.getHost();
                if (VideoSettings.VideoKey.VIDEO_ACTION_CLICK.getKey().equals(host)) {
                    RewardedVideoManager.startTracking();
                } else if (VideoSettings.VideoKey.VIDEO_ACTION_CLOSE.getKey().equals(host)) {
                    activity.finish();
                    RewardedVideoManager.close();
                }
                // Every URL with the command scheme is consumed here, including hosts that match
                // neither command, so the WebView never tries to navigate to it.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
