/*
 * Singleton settings module for video values, kept in the table named by VIDEO_MODULE, with a
 * reader that puts a default in place of missing text.
 */
package com.dorlelor.adsdk.inner.model.entity;

import android.text.TextUtils;

public class VideoSettings extends BaseSettings {

    private VideoSettings() {

    }


    /**
     * Returns the shared instance only; initialize(Context) must run before reads or writes.
     */
    public static VideoSettings ensureInitialized() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getModuleName() {
        return VideoKey.VIDEO_MODULE.getKey();
    }


    /**
     * Returns def when the stored value is null or empty; otherwise it returns the stored text
     * unchanged.
     */
    public String getStringOrDefault(String key , String def) {
        String configJson = getString(key);
        if (TextUtils.isEmpty(configJson)){
            configJson = def;
        }
        return configJson;
    }

    /**
     * VIDEO_MODULE names the table, and the other constants are strings looked up by their keys.
     */
    public enum VideoKey {
        VIDEO_MODULE("video_module"),
        VIDEO_CONFIG("video_config"),
        VIDEO_ACTION_SCHEME("nbt"),
        VIDEO_ACTION_CLICK("click"),
        VIDEO_ACTION_CLOSE("close"),
        KEY_VIDEO_MODEL("key_video_model");

        private final String key;

        VideoKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    private static class InstanceHolder {

        private final static VideoSettings instance = new VideoSettings();

    }
}
