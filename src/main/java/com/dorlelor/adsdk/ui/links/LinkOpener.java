/*
 * Opens an ad link. Market URIs go straight to an ACTION_VIEW intent. http and https links open
 * the SDK's in-app browser activity, passing the URL and the manager's extra data. Any other
 * scheme is ignored.
 */
package com.dorlelor.adsdk.ui.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlelor.adsdk.PingStartBrowser;
import com.dorlelor.adsdk.ui.manager.AdManager;

/**
 * 处理链接点击，跳转到browser或google play
 */
public class LinkOpener {

    private final Context context;
    private final AdManager adInfo;

    public LinkOpener(Context context, AdManager adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    /**
     * 根据 url 来打开页面
     * @param url market 或 http(s) 地址
     */
    public void openUrl(String url) {
        // url must not be null, and the prefix checks are case-sensitive, so MARKET: or HTTP:
        // falls through and nothing opens.
        if (url.startsWith("market:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } else if ((url.startsWith("http:") || url.startsWith("https:"))
                && context != null) {
            Intent i = new Intent(context, PingStartBrowser.class);
            i.putExtra("extra_url", url);
            // The manager's extra data travels to the browser activity under extra_manager.
            i.putExtra("extra_manager", adInfo.getExtraManager());
            context.startActivity(i);
        }
    }
}
