/*
 * Sends named events to AppsFlyer. An event carries either one key-value pair, wrapped in a new
 * map, or a map the caller supplies. Each send is logged through Logger.log.
 */
package free.music.offline.business.tracker;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import free.music.offline.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：AppsFlyer统计工具类
 */
public class AdStatisticsManager {

    public static void trackKeyValue(Context context, String eventId, String key, String value) {
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put(key, value);
        AppsFlyerLib.getInstance().trackEvent(context, eventId, kvMap);

        // Logs only the key, not its value.
        Logger.log("AppsFlyerTracker key " + key);
    }

    public static void trackMap(Context context, String eventId, Map<String, Object> values) {
        AppsFlyerLib.getInstance().trackEvent(context, eventId, values);

        Logger.log("AppsFlyerTracker Map " + values);
    }
}
