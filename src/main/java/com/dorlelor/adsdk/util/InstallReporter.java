package com.dorlelor.adsdk.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dorlelor.adsdk.inner.callbacks.StatusCallback;

/**
 * Reads the install referrer out of a store link's query ("id=PACKAGE&referrer=..."), so that it
 * can be kept per package.
 */
public final class InstallReporter {

    private InstallReporter() {
    }

    /**
     * Hands the package and its referrer (the whole query when it names none) to the callback,
     * then completes. A query without a package gives only the completion.
     */
    public static void parseReferrer(String query, StatusCallback callback) {
        if (!TextUtils.isEmpty(query)) {
            // The prefix only makes the query parseable as a URI.
            // "id=com.example.app&referrer=utm_source%3Dx" gives the package com.example.app and
            // the referrer "utm_source=x", decoded.
            Uri uri = Uri.parse("market://details?" + query);
            String pkg = uri.getQueryParameter("id");
            String referrer = uri.getQueryParameter("referrer");
            if (!TextUtils.isEmpty(pkg)) {
                callback.onResult(pkg, TextUtils.isEmpty(referrer) ? query : referrer);
            }
        }
        // Reached on every path, including a null or empty query, so the callback always completes
        // exactly once.
        callback.onComplete();
    }
}
