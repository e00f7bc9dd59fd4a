/*
 * Window and system-UI helpers that work from any Context by unwrapping it to the hosting
 * Activity: getActivity walks ContextWrapper base contexts, and getAppCompatActivity walks the
 * support ContextThemeWrapper chain. The fullscreen, immersive and layout helpers call
 * getActivity, and the file also offers density and color conversions.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class WindowUtils {
    /**
     * When asked, hides the support action bar without animation, then sets fullscreen and
     * no-limits window flags. A FragmentActivity is cast directly; other contexts are unwrapped
     * with getActivity.
     */
    public static void applyFullScreen(Context context, boolean hideActionBar, boolean enableFullscreen) {
        if (hideActionBar) {
            AppCompatActivity appCompatActivity = WindowUtils.getAppCompatActivity(context);
            if (appCompatActivity != null) {
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setShowHideAnimationEnabled(false);
                    actionBar.hide();
                }
            }
        }
        if (enableFullscreen) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                getActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * Recurses through base contexts until it finds an Activity; returns null for a null context
     * or when the chain ends in a context that is neither an Activity nor a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void setImmersiveMode(Context context) {
        // Sticky immersive mode needs KitKat; earlier versions can only hide the navigation bar.
        int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getActivity(context).getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    public static void showSystemUi(Context context) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag that setImmersiveMode set.
        getActivity(context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void setLayoutNoLimits(Context context) {
        // Reads, modifies and writes back the window attributes so that other flags are kept.
        WindowManager.LayoutParams attrs = getActivity(context).getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        getActivity(context).getWindow().setAttributes(attrs);
    }

    /**
     * Unwraps like getActivity, but only through the support-library ContextThemeWrapper, so an
     * AppCompatActivity behind other wrapper types is not found.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public static int dpToPx(Context context, float dp) {
        // Converts using the display density and truncates: 10 dp at density 2.625 gives 26.25,
        // which is returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int withAlpha(int color, float alphaPercent) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        // Multiplies the color's own alpha by alphaPercent and truncates, keeping RGB: alpha 255
        // with 0.5 gives 127, and alpha 128 with 0.5 gives 64.
        return Color.argb((int) (a * alphaPercent), r, g, b);
    }
}
