package com.dorlelor.adsdk.util;

import android.net.Uri;
import android.text.TextUtils;

public class MarketUrlUtils {
    //true for play.google.com links and market:// links
    public static boolean isPlayStoreUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        // Null or empty input returns false before any parsing.
        return isPlayStoreHost(urlStr) || isMarketScheme(urlStr);
    }

    public static boolean isMarketUri(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if ("play.google.com".equals(host) || "market.android.com".equals(host) || "details".equals(host) || "market".equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * https://play.google.com/store/apps/details?id=...
     * <-->
     * market://details?id=...
     */
    //transform play store scheme to market scheme
    public static String toMarketUrl(String urlStr) {
        return urlStr.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
    }
    
    //transform market scheme to play store scheme
    static String toWebUrl(String urlStr) {
        if (isMarketScheme(urlStr)) {
            return urlStr.replace("market://details", "https://play.google.com/store/apps/details");
        }
        return urlStr;
    }

    public static String buildMarketUrl(String packageName) {
        // packageName is appended as given, with no encoding or checks.
        return "market://details?id=" + packageName;
    }
    
    private static boolean isPlayStoreHost(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), "play.google.com");
    }

    private static boolean isMarketScheme(String url) {
        return TextUtils.equals(Uri.parse(url).getScheme(), "market");
    }
}
