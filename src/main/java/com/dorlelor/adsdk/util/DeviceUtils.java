/*
 * Collects device attributes: the OS version, the model with whitespace removed, two hashed forms
 * of the Android ID, a check for build.prop properties, and a root flag based on where su binaries
 * sit. The two ID methods report failures through ErrorReporter and return an empty string. The
 * property check returns false when build.prop cannot be read.
 */
package com.dorlelor.adsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dorlelor.adsdk.diagnostics.ErrorReporter;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class DeviceUtils {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("DefaultLocale")
    public static String getHashedAndroidId(Context context) {
        // Stays empty if any step throws, including when the Android ID is null.
        String androidIdHashChars = "";
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String androidIdHash;
            StringBuilder androidIdHashBuilder = new StringBuilder();
            MessageDigest digest;
            // The SHA-1 of the UTF-8 ID is 20 bytes; written as hex and lowercased, it becomes a
            // 40-character string that is then passed to HashUtils.hash.
            digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = androidId.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();

            for (byte b : bytes) {
                // %02X keeps leading zeros and treats a byte as unsigned, so 0x0A gives "0A" and
                // -1 gives "FF".
                String hex = String.format("%02X", b);
                androidIdHashBuilder.append(hex);
            }

            androidIdHash = androidIdHashBuilder.toString();
            androidIdHash = androidIdHash.toLowerCase();

            androidIdHashChars = HashUtils.hash(androidIdHash);
        } catch (Exception e) {
            ErrorReporter.getHandler().report(e);
        }

        return androidIdHashChars;
    }

    @SuppressLint("DefaultLocale")
    public static String getLowerHashedAndroidId(Context context) {
        String androidIdHashChars = "";
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Unlike getHashedAndroidId, the raw ID is only lowercased before HashUtils.hash, with
            // no SHA-1 step.
            String androidIdHash = androidId.toLowerCase();

            androidIdHashChars = HashUtils.hash(androidIdHash);
        } catch (Exception e) {
            ErrorReporter.getHandler().report(e);
        }

        return androidIdHashChars;
    }

    public static boolean isMiuiDevice() {
        boolean flag = false;

        try {
            BuildPropReader reader = BuildPropReader.load();
            // Any one of the three properties being present counts as a match; an IOException from
            // reading build.prop leaves flag false.
            if (null != reader.getProperty("ro.miui.ui.version.code", null)
                    || null != reader.getProperty("ro.miui.ui.version.name", null)
                    || null != reader.getProperty("ro.miui.internal.storage", null)) {
                flag = true;
            }
        } catch (IOException e) {
        }

        return flag;
    }

    /**
     * Returns 1 if an su file exists in any listed directory, otherwise 0.
     */
    public static int isRooted() {
        int rootState = 0;

        String[] pathList = {
                "/system/bin/",
                "/system/xbin/",
                "/sbin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/data/local/",
        };

        for (String tempPath : pathList) {
            // Each directory ends with a slash, so appending su builds paths such as
            // /system/xbin/su.
            File f = new File(tempPath + "su");
            if (f.exists()) {
                rootState = 1;
            }
        }

        return rootState;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The \s* pattern removes all whitespace, inner spaces included, so "Model X 10"
            // becomes "ModelX10".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }

        return model;
    }
}
