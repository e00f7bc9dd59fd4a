/*
 * Caches screen metrics in static fields, measured on first call and kept from then on, with fixed
 * pixel fallbacks when a lookup fails. getScreenLayout derives a LayoutConfig for a centred 16:9
 * player and a banner from those metrics. setContext must run before any getter, since all of them
 * read appContext. Zero means not yet measured, so a real zero is measured again on every call.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.data.LayoutConfig;

import java.lang.reflect.Field;

public class ScreenUtils {

    private static Context appContext;
    private static int screenWidth;
    private static int screenHeight;
    private static int statusBarHeight;
    private static int navigationBarHeight;
    private static LayoutConfig layoutConfig;

    public static void setContext(Context ctx) {
        appContext = ctx;
    }

    public static int getStatusBarHeight() {
        // 72 px stays if the reflective lookup throws one of the caught exceptions.
        if (statusBarHeight == 0) {
            statusBarHeight = 72;
            try {
                // Reads the internal status bar dimen id by reflection and resolves it against the
                // app's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = appContext.getResources()
                        .getDimensionPixelSize(x);
            } catch (IllegalAccessException | InstantiationException
                    | NoSuchFieldException | ClassNotFoundException e) {
            }
        }
        return statusBarHeight;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            // 1920 px stays when no WindowManager is available; width falls back to 1080 px the
            // same way.
            screenHeight = 1920;
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
            }
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            screenWidth = 1080;
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
            }
        }
        return screenWidth;
    }

    public static int getNavigationBarHeight() {
        if (navigationBarHeight == 0) {
            // 144 px stays when the resource is not found, which getIdentifier reports as id 0.
            navigationBarHeight = 144;
            int resourceId = appContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return navigationBarHeight;
    }

    public static int dpToPx(float dpValue) {
        float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 1.5 dp at density
        // 3 gives 4.5 plus 0.5, so 5.
        return (int) (dpValue * scale + 0.5f);
    }
    public static LayoutConfig getScreenLayout() {
        // Built once; later changes in metrics do not update the cached config.
        if (layoutConfig == null) {
            layoutConfig = new LayoutConfig();
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            int navBarHeight = ScreenUtils.getNavigationBarHeight();
            int statusBarHeight = ScreenUtils.getStatusBarHeight();

            // 16:9 player area, 300/360 of the screen width, horizontally centered
            layoutConfig.playerWidth = (screenWidth * 300 / 360) + 0.5f;
            // With width 1080: player width 1080*300/360 is 900, plus 0.5 gives 900.5; height
            // 900.5*9/16 plus 0.5 is about 507.03; left is (1080-900.5)/2 plus 0.5, so 90.25.
            layoutConfig.playerHeight = (layoutConfig.playerWidth * 9f / 16f) + 0.5f;
            layoutConfig.playerLeft = ((screenWidth - layoutConfig.playerWidth) / 2f) + 0.5f;

            // From KitKat on the top ratio adds the status bar and divides by the full height, for
            // example 1920 high, 144 nav, 72 status: top 426.74, top ratio about 0.2598, bottom
            // ratio about 0.5238.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutConfig.playerTop = ((screenHeight - navBarHeight)) * 0.24f + 0.5f;
                layoutConfig.playerTopRatio = (layoutConfig.playerTop + statusBarHeight) / (float) screenHeight;
                layoutConfig.playerBottomRatio = layoutConfig.playerTopRatio + layoutConfig.playerHeight / (float) screenHeight;
            } else {
                // Older versions leave the status bar out of the reference height in both the
                // offset and the ratios.
                layoutConfig.playerTop = (screenHeight - statusBarHeight - navBarHeight) * 0.24f + 0.5f;
                layoutConfig.playerTopRatio = layoutConfig.playerTop / (screenHeight - statusBarHeight);
                layoutConfig.playerBottomRatio = layoutConfig.playerTopRatio + layoutConfig.playerHeight / (screenHeight - statusBarHeight);
            }

            // With the numbers above, (1080-900.5)*0.5/1080 gives a left ratio of about 0.0831 and
            // a right ratio of about 0.9169.
            layoutConfig.playerLeftRatio = ((screenWidth - layoutConfig.playerWidth) * 0.5f / (float) screenWidth);
            layoutConfig.playerRightRatio = 1f - layoutConfig.playerLeftRatio;

            layoutConfig.bannerHeight = appContext.getResources().getDimension(R.dimen.player_banner_height);
            layoutConfig.bannerWidth = appContext.getResources().getDimension(R.dimen.player_banner_width) + 0.5f;

            layoutConfig.bannerX = 0;
            // The banner sits at the left edge with its top at screen height minus status bar
            // minus the banner height truncated to int.
            layoutConfig.bannerY = screenHeight - statusBarHeight - (int) layoutConfig.bannerHeight;
        }

        return layoutConfig;
    }
}
