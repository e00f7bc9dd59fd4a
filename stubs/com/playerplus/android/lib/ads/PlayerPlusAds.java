/*
 * Stand-in for the "PlayerPlus" ad library (com.playerplus.android.lib.ads), a private ad library that no registry
 * serves, and for the ad network behind it. It serves one plain placeholder ad per request, or no fill when a test
 * asks for that (setNoFill), so that both paths of the app's ad layer (songs.ads) run. Its install-referrer check
 * answers that no ad brought the user. README, "Stand-ins".
 */
package com.playerplus.android.lib.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PlayerPlusAds {

    /** What a request for an ad reports, on the main thread. */
    public interface AdCallback {
        void onAdLoaded(PlayerPlusAd ad);

        void onAdFailed(String error);
    }

    public static final String ERROR_NO_FILL = "No fill";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean noFill;

    private PlayerPlusAds() {
    }

    /** Whether the install referrer names an ad campaign: no referrer reaches this stand-in. */
    public static boolean hasUser(Context context) {
        return false;
    }

    /** With true, every later request answers no fill. */
    public static void setNoFill(boolean noFill) {
        PlayerPlusAds.noFill = noFill;
    }

    /** Asks for one ad of the unit; the answer comes later on the main thread. */
    public static void requestAd(Context context, final String unitId, final AdCallback callback) {
        final boolean fill = !noFill;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(new PlayerPlusAd(unitId));
                } else {
                    callback.onAdFailed(ERROR_NO_FILL);
                }
            }
        });
    }
}
