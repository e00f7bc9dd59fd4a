/*
 * Stand-in for Tencent Bugly's crash report (com.tencent.bugly:crashreport), which no registry here serves: a plain
 * stand-in of the one member the app calls; it reports nothing. README, "Stand-ins".
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d("CrashReport", "crash reports are not sent (stand-in), app id " + appId);
    }
}
