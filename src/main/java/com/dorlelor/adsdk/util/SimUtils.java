package com.dorlelor.adsdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class SimUtils {

    private SimUtils() {
    }

    /**
     * The SIM's MCC and MNC, e.g. "310260", or an empty string without a SIM.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm == null ? null : tm.getSimOperator();
        // Null from the telephony service becomes "".
        return operator == null ? "" : operator;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = telephony(context);
        String name = tm == null ? null : tm.getSimOperatorName();
        // The name comes back URL-encoded: "My Carrier" gives "My+Carrier"; no SIM gives "".
        return NetworkUtils.encode(name);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
