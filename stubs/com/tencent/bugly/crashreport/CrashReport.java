/*
 * Stand-in for Tencent Bugly's crash report (com.tencent.bugly:crashreport), which no registry here serves: a plain
 * stand-in of the members the app calls; it sends nothing and only logs. The app's calls written
 * com.tencent.bugly.crashreport.a_2.a(e) are postCatchedException(e). README, "Stand-ins".
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d(TAG, "crash reports are not sent (stand-in), app id " + appId);
    }

    /** An exception that the app caught and reports. */
    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught", throwable);
    }
}
