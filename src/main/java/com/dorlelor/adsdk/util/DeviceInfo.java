package com.dorlelor.adsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import free.music.offline.music.apps.audio.songs.util.PermissionUtils;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The last known network or GPS position, or null without a location permission or a fix.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        // Either location permission is enough; without both the method returns null.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // The network fix is tried first and GPS only when it has none.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getLanguage(Context context) {
        // The context is unused; the default locale's language code, e.g. "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * The SIM's country, else the locale's, upper case.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // An empty SIM country falls back to the locale. The result can still be empty when the
        // locale has no country.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the case mapping ASCII, so "id" becomes "ID" under any default locale.
        return country.toUpperCase(Locale.US);
    }
}
