/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; 17.2.1 and 15.0.1 are not served), an ad
 * service: only the members the AdMob adapters in com.dorlelor.mobileads call. Each request is answered on the main
 * thread with one plain placeholder ad, or with no fill for an ad unit that a test has named (setNoFill). README,
 * "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MobileAds {
    /** The code onAdFailedToLoad gets for no fill. */
    static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> noFillUnits = Collections.synchronizedSet(new HashSet<String>());

    private MobileAds() {
    }

    /**
     * Does nothing here, while Google's initialize starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /** With true, every later request of the unit answers no fill. */
    public static void setNoFill(String adUnitId, boolean noFill) {
        if (noFill) {
            noFillUnits.add(adUnitId);
        } else {
            noFillUnits.remove(adUnitId);
        }
    }

    /** Answers a request later on the main thread: fill, or the listener hears no fill. */
    static void answer(String adUnitId, final AdListener listener, final Runnable fill) {
        final boolean filled = !noFillUnits.contains(adUnitId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    fill.run();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
