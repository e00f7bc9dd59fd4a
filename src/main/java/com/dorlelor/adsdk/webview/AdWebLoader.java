package com.dorlelor.adsdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.inner.callbacks.FailureCallback;

/**
 * Follows an ad's click URL through its redirects in an off-screen WebView. A subclass decides in
 * handleUrlOverride what each redirect means and reports it through notifyError: status 0 (the
 * store was reached) ends the load, as does the time limit (STATUS_TIMEOUT); a redirect
 * (STATUS_REDIRECT) or the same URL again (STATUS_SAME_URL) goes on.
 */
public abstract class AdWebLoader {
    public static final int STATUS_TIMEOUT = -1;
    public static final int STATUS_SAME_URL = -2;
    public static final int STATUS_REDIRECT = 3;

    protected String url;
    private final Context context;
    /**
     * The handler runs on the main looper, so the timeout and the report it triggers run on the
     * WebView's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private FailureCallback callback;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            notifyError(STATUS_TIMEOUT, url, "timeout");
        }
    };

    protected AdWebLoader(Context context) {
        // Keeps the application context where there is one, so a loader holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void load(String url, FailureCallback failureCallback, long timeoutMillis) {
        this.url = url;
        this.callback = failureCallback;
        // One WebView serves every load; later loads only swap the url, the callback and the
        // timer.
        if (webView == null) {
            webView = new SafeWebView(context);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    handleUrlOverride(view, url);
                    // Returning true stops the WebView from following the redirect itself;
                    // handleUrlOverride decides.
                    return true;
                }
            });
        }
        // A new load replaces any pending timeout, so only the latest load's limit fires.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMillis);
        webView.loadUrl(url);
    }

    protected abstract void handleUrlOverride(WebView view, String url);

    protected void notifyError(int status, String url, String message) {
        // A null callback means this load has already ended, so each load reports at most once.
        if (status == STATUS_REDIRECT || status == STATUS_SAME_URL || callback == null) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        FailureCallback done = callback;
        // Cleared before the call, so a report made from inside onFailure is ignored.
        callback = null;
        done.onFailure(status, url, message);
    }

    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        callback = null;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
