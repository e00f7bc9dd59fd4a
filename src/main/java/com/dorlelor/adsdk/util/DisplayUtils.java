/*
 * Reads screen metrics from the default display or from the context's resources. Width, height and
 * density each fill a fresh DisplayMetrics from the window service, so they reflect the display at
 * the time of the call. Orientation comes from the context's Configuration and densityDpi from its
 * resource metrics.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static float getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Pixel count returned as a float; getMetrics can leave out system decorations such as the
        // navigation bar, so it may be below the physical size.
        return outMetrics.widthPixels;
    }

    public static float getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Scale factor equal to densityDpi / 160, for example 2.0 on a 320 dpi screen.
        return outMetrics.density;
    }

    public static int getScreenOrientation(Context context) {
        // A Configuration constant such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
