package free.music.offline.music.apps.audio.songs.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Tells the four vendor ROM families whose overlay permission is granted in their own settings
 * before Android 6 (FloatWindowManager's order), and holds what the four vendor permission
 * classes share: the app-ops check of the overlay right and the app's settings page.
 */
public class RomUtils {
    private static final String TAG = "RomUtils";
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden in the SDK.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isFirstVendorRom() {
        // Matching ignores case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSecondVendorRom() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isThirdVendorRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFourthVendorRom() {
        // Two manufacturer strings count, and the digit-only one is compared exactly.
        return "qiku".equalsIgnoreCase(Build.MANUFACTURER) || "360".equals(Build.MANUFACTURER);
    }

    /**
     * The overlay right as app ops keeps it (API 19 on); earlier systems grant it with the
     * manifest.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    static boolean checkOverlayOp(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // Uses reflection because checkOp(int, int, String) is hidden from the SDK.
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call this is the app's own uid.
            int mode = (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; MODE_DEFAULT or MODE_IGNORED mean not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure of the reflective call is logged and reads as not granted.
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * The system's page of this app, where the vendor lists its rights.
     */
    static void openAppDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
