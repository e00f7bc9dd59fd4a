/*
 * Static helpers that query the device and the installed package: screen, lock and call state, the
 * current process name, install age, the signing certificate hash and the locale direction, plus
 * an image-picker launcher. Most methods fetch a system service on each call and return a default
 * value when the service is missing or a lookup throws. getUsageDay and getUsageDayCount both
 * derive their result from getInstallTime. getProcessName falls back to
 * getProcessNameFromActivityManager, and isKeyguardSecure2 falls back to hasLockPattern.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.settings.LanguageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    public static String getVersionName() {
        return "1.0.2";
    }

    /**
     * Returns the versionCode of the package that owns the given context, or -1 when the context
     * is null or the lookup throws.
     */
    public static int getVersionCode(Context context) {
        int result = -1;
        ComponentName componentName;
        if (context != null) {
            componentName = new ComponentName(context, context.getClass());
            try {
                result = context.getPackageManager().getPackageInfo(componentName.getPackageName(), 0).versionCode;
            } catch (Exception ex) {
            }
        }
        return result;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager is treated as locked, so callers get true rather than an
        // exception.
        return (km == null) || km.inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOff(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reads as screen on, so the method returns false.
        return pm != null && !pm.isScreenOn();
    }

    public static String getProcessName(Context context) {
        String processName;
        try {
            // Reads /proc/<pid>/cmdline, whose first line holds the process name; trim strips
            // trailing NUL and whitespace characters. Any failure, including a null line, is
            // reported to the crash reporter and the ActivityManager lookup is used instead.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
            processName = getProcessNameFromActivityManager(context);
        }
        return processName;
    }

    /**
     * Scans the running processes for this pid's entry; returns an empty string when the service
     * is missing or no entry matches.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return "";

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static boolean isPhoneIdle(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as idle.
        return (telephonyManager == null) || (telephonyManager.getCallState()
                == TelephonyManager.CALL_STATE_IDLE);
    }

    public static void openImagePicker(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The result returns to the activity's onActivityResult with request code 1003; if no
            // app can handle ACTION_PICK, a toast is shown instead.
            activity.startActivityForResult(intent, 1003);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the package's first install time in epoch milliseconds, or 0 for a null manager, an
     * empty name or an unknown package.
     */
    public static long getInstallTime(PackageManager pm, String packageName) {
        if (pm == null || TextUtils.isEmpty(packageName))
            return 0;
        long firstInstalTime = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            firstInstalTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstalTime;
    }


    /**
     * Maps install age to a bucket label using whole days rounded up. For example, 36 hours is 1.5
     * days, ceil gives 2 and the label is "day2". Ages up to 8 days give "day1" to "day8", 9 to 29
     * give "day...30", and 30 or more give "day30+".
     */
    public static String getUsageDay(Context context) {
        String usageDay;
        if (context == null) {
            usageDay = "day1";
        } else {
            long installTime = getInstallTime(context.getPackageManager(), context.getPackageName());
            long deltaTime = System.currentTimeMillis() - installTime;
            if (deltaTime <= 0)
                deltaTime = 0;
            //1d=86_400_000ms
            double day = deltaTime * 1.0 / 86_400_000;
            long ceilDay = (long) Math.ceil(day);
            // A zero age, including a clock set behind the install time, still counts as day 1.
            if (ceilDay <= 0) {
                ceilDay = 1;
            }
            if (ceilDay <= 8) {
                usageDay = "day" + ceilDay;
            } else if (ceilDay < 30) {
                usageDay = "day...30";
            } else {
                usageDay = "day30+";
            }
        }
        return usageDay;
    }


    /**
     * Uses the same rounding as getUsageDay but returns the raw day count; for example, 25 hours
     * gives 2, and a null context gives 1. If getInstallTime returns 0, the count is days since
     * the epoch.
     */
    public static int getUsageDayCount(Context context) {
        int day;
        if (context == null) {
            day = 1;
        } else {
            long installTime = getInstallTime(context.getPackageManager(), context.getPackageName());
            long deltaTime = System.currentTimeMillis() - installTime;
            if (deltaTime <= 0)
                deltaTime = 0;
            //1d=86_400_000ms
            double dayDouble = deltaTime * 1.0 / 86_400_000;
            long ceilDay = (long) Math.ceil(dayDouble);
            if (ceilDay <= 0) {
                ceilDay = 1;
            }
            day = (int) ceilDay;
        }
        return day;
    }

    // 判断手机是否有锁屏密码


    public static boolean isKeyguardSecure2(Context context) {

        boolean result = false;
        try {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A null KeyguardManager throws NullPointerException here, which sends control to the
            // reflective hasLockPattern check.
            result = km.isKeyguardSecure();
        } catch (Exception e) {
            result = hasLockPattern(context);
        }
        return result;
    }

    // 判断手机是否有锁屏密码

    public static boolean hasLockPattern(Context context) {
        boolean result = false;
        try {
            // Reaches a hidden platform class by reflection; any failure, such as a missing class
            // or method or denied access, is logged and reported as no lock.
            Class clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = clazz.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
            Method method = clazz.getMethod("getActivePasswordQuality", new Class[0]);
            int quality = (int) method.invoke(lockPatternUtils, new Object[0]);
            // Any quality other than unspecified, such as a PIN or pattern, counts as a lock.
            result = quality != DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
        } catch (Exception e) {
            Log.e("isPhoneHasLock", "ex:" + e);
        }
        return result;
    }


    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(LanguageManager.getSelectedLocale()) == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Hashes only the first signing certificate with SHA-1 and returns it as a 40-character
     * uppercase hex string. It returns null when the package is unknown or has no signatures.
     */
    public static String getSignatureHash(String packageName, Context context) {
        Signature[] sigs;
        try {
            sigs = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (0 < sigs.length) {
                Signature sig = sigs[0];
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(sig.toByteArray());
                return com.google.common.io.BaseEncoding.base16().encode(md.digest());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String removeWhitespace(String str) {
        return str.replaceAll("\\s", "").trim();
    }

    public static boolean isSamsungDevice() {
        // Strips all whitespace and lowercases before the substring test, so a value like "Samsung
        // Electronics" becomes "samsungelectronics" and still matches.
        String manufacturer = removeWhitespace(Build.MANUFACTURER).toLowerCase();
        return manufacturer.indexOf("samsung") != -1;
    }
}
