/*
 * Wraps the Umeng analytics SDK. init configures it and sets the normal scenario type. onResume
 * and onPause report the page lifecycle to MobclickAgent. The track methods send event objects
 * under a group name and log each send.
 */
package free.music.offline.business.tracker;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import free.music.offline.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：友盟统计工具类
 */
public class EventTracker {

    /**
     * BaseApplication.initTracker forwards its key and channel here.
     */
    public static void init(Context context, String key, String channel) {
        UMConfigure.init(context,key,channel,1,null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        Logger.log("友盟 初始化");
    }

    public static void onResume(Context context) {
        //埋点
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context){
        //埋点
        MobclickAgent.onPause(context);
    }

    public static void trackKeyValue(Context context, String group, String key, String value) {
        Map<String, Object> kvMap = new HashMap<>();
        // The pair goes into a fresh map because onEventObject takes a map of values.
        kvMap.put(key, value);
        MobclickAgent.onEventObject(context, group, kvMap);

        Logger.log("AppsFlyerTracker group " + group + " key = "+ key + " value = " + value );
    }

    public static void trackMap(Context context, String group, Map<String, Object> values) {
        MobclickAgent.onEventObject(context, group, values);
        Logger.log("AppsFlyerTracker group " + group + " values = " + values);
    }
}
