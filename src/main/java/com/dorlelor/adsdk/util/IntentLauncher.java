package com.dorlelor.adsdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class IntentLauncher {

    private IntentLauncher() {
    }

    /**
     * Opens a market:// link in the store app, or its web form in a browser where no store is
     * installed; any other URL opens in a browser.
     */
    public static void openMarketOrUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Pinned to the store app's package; if it is missing, start returns false and the web
        // form is opened instead.
        if (MarketUrlUtils.isMarketUri(url) && start(context, url, "com.android.vending")) {
            return;
        }
        openUrl(context, MarketUrlUtils.toWebUrl(url));
    }

    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            start(context, url, null);
        }
    }

    private static boolean start(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error("IntentLauncher", "nothing opens " + url);
            return false;
        }
    }
}
