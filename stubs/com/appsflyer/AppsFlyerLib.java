/*
 * Stand-in for AppsFlyer's attribution SDK (com.appsflyer:af-android-sdk), which no registry here serves: a plain
 * stand-in of the one member the app calls, which only logs the event. README, "Stand-ins".
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; the SDK sends events.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyerLib", eventName + " " + eventValues);
    }
}
