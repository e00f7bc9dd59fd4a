/*
 * Checks whether the app may draw overlay windows and opens the screens that grant that right.
 * checkOverlayPermission picks a check by API level and, below M, by the vendor ROM that RomUtils
 * reports, passing the work to the matching vendor permission helper. On O and later it calls
 * canDrawOverlay, which falls back to a trial window when the settings flag says no. Requests go
 * to a vendor helper, to the system overlay settings page for this package, or through
 * FloatPermissionActivity; the lazily built singleton holds no state of its own.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import free.music.offline.music.apps.audio.songs.activity.FloatPermissionActivity;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatWindowManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }


    /**
     * Below M the vendor tests run first to fourth and the first match decides; API 23 to 25 use
     * checkOverlayFallback; O and later use canDrawOverlay.
     */
    public boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isFirstVendorRom()) {
                return checkFirstVendorPermission(context);
            } else if (RomUtils.isSecondVendorRom()) {
                return checkSecondVendorPermission(context);
            } else if (RomUtils.isThirdVendorRom()) {
                return checkThirdVendorPermission(context);
            } else if (RomUtils.isFourthVendorRom()) {
                return checkFourthVendorPermission(context);
            } else {
                return checkOverlayFallback(context);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the application instance, not the passed context, for the check.
            return canDrawOverlay(FreeMusicPlusApplication.getInstance());
        } else {
            return checkOverlayFallback(context);
        }
    }
    public static boolean canDrawOverlay(Context context){
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        // Probe overlay access by adding and removing an empty view
        try {
            // Any exception from here on, such as addView being refused for lack of permission,
            // falls through to false.
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) {
                return false;
            }
            View viewToAdd = new View(context);
            // Zero size, not focusable, not touchable and transparent, so the brief window shows
            // nothing and takes no input; the window type follows the API level.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            // Removed at once so a successful probe leaves no window behind.
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private boolean checkThirdVendorPermission(Context context) {
        return ThirdVendorPermission.hasPermission(context);
    }

    private boolean checkFirstVendorPermission(Context context) {
        return FirstVendorPermission.hasPermission(context);
    }

    private boolean checkSecondVendorPermission(Context context) {
        return SecondVendorPermission.hasPermission(context);
    }

    private boolean checkFourthVendorPermission(Context context) {
        return FourthVendorPermission.hasPermission(context);
    }

    private boolean checkOverlayFallback(Context context) {
        // Second-vendor ROMs keep their own check even on this path.
        if (RomUtils.isSecondVendorRom()) {
            return checkSecondVendorPermission(context);
        }
        // Starts as true, so below M, or when the reflective call throws, the answer stays true.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                // Calls Settings.canDrawOverlays by reflection; the result is unboxed from the
                // returned Boolean.
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
        return result;
    }

    public void openFloatPermissionPage(Context context) {
        startFloatPermissionActivity(context);
    }

    public static void requestFourthVendorPermission(Context context) {
        FourthVendorPermission.requestPermission(context);
    }

    public static void requestThirdVendorPermission(Context context) {
        ThirdVendorPermission.requestPermission(context);
    }

    public static void requestSecondVendorPermission(Context context) {
        SecondVendorPermission.requestPermission(context);
    }

    public static void requestFirstVendorPermission(Context context) {
        FirstVendorPermission.requestPermission(context);
    }

    /**
     * Second-vendor ROMs use their own screen; other ROMs on M and later get the system overlay
     * settings page; below M on other ROMs nothing is opened.
     */
    public static void requestOverlayPermission(Context context) {
        if (RomUtils.isSecondVendorRom()) {
            requestSecondVendorPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                Intent intent = new Intent(field.get(null).toString());
                // The package URI makes the settings page open on this app's entry.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets a non-Activity context such as a service start the page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
    }

    private void startFloatPermissionActivity(Context context) {
        Intent intent = new Intent(context, FloatPermissionActivity.class);
        // NEW_TASK allows a non-Activity caller; REORDER_TO_FRONT brings an existing instance of
        // the activity forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
