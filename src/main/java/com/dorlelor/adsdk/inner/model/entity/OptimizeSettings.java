/*
 * Singleton settings module for optimize task values, stored in the table named by OPTIMIZE_INFO.
 */
package com.dorlelor.adsdk.inner.model.entity;

import android.app.AlarmManager;

public class OptimizeSettings extends BaseSettings{

    private OptimizeSettings(){
        
    }

    
    /**
     * Returns the shared instance only; initialize(Context) still has to be called before reading.
     */
    public static OptimizeSettings ensureInitialized() {
        return InstanceHolder.instance;
    }


    @Override
    protected String getModuleName() {
        return OptimizeKey.OPTIMIZE_INFO.getKey();
    }


    public long getTaskInterval() {
        // INTERVAL_HOUR is 3,600,000 ms, so the default is 28,800,000 ms when nothing usable is
        // stored.
        final long _8H = AlarmManager.INTERVAL_HOUR * 8;
        return getLong(OptimizeKey.OPTIMIZE_TASK_INTERVAL.getKey() , _8H);
    }

    /**
     * OPTIMIZE_INFO names the table, and the other constants are keys inside it.
     */
    public enum OptimizeKey{
        OPTIMIZE_INFO("optimize_info"),
        OPTIMIZE_TASK_INTERVAL("optimize_task_interval"),
        OPTIMIZE_OFFER_INTERVAL("optimize_offer_interval"),
        TIME_V1_OFFER("time_v1_offer"),
        TIME_V3_OFFER("time_v3_offer"),
        SWITCH_POST_LOAD("switch_post_load"),
        OPTIMIZE_TASK_LAST_REQ_TIME("last_req_time"),
        SWITCH_POST_LOAD_DOWNLOAD("switch_post_load_download");

        private final String key;

        OptimizeKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    private static class InstanceHolder {

        private final static OptimizeSettings instance = new OptimizeSettings();

    }

}
