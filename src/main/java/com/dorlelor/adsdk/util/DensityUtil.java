package com.dorlelor.adsdk.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 42 dp at density 2.625 is 110.25, giving 110 px.
        return Math.round(dpToPxPrecise(dp, context));
    }

    public static float dpToPxPrecise(int dp, Context context) {
        // Example: 4 dp at density 2.75 gives 11.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
