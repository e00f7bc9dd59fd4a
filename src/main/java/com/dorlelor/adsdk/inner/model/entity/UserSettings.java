/*
 * Singleton settings module for user and device values, held in the table named by USER_INFO; the
 * other enum constants are keys used within it.
 */
package com.dorlelor.adsdk.inner.model.entity;

public class UserSettings extends BaseSettings {

    private UserSettings() {

    }


    /**
     * The holder class loads on the first call and creates the instance, but initialize(Context)
     * must still follow before any access.
     */
    public static UserSettings ensureInitialized() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getModuleName() {
        return UserKey.USER_INFO.getKey();
    }


    public enum UserKey {
        USER_INFO("user_module"),
        USER_INFO_GAID("user_gaid"),
        USER_INFO_PUBLISHER_ID("user_publisher_id"),
        USER_INFO_UA("user_ua"),
        USER_INFO_ANDROID_ID("user_android_id"),
        USER_INFO_UUID("user_uuid"),
        USER_INFO_CHANNEL_ID("channel_id"),
        USER_INFO_SUPPORT_VIDEO("support_video"),
        PROXY_CONTROL("proxy_control");

        private final String key;

        UserKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    private static class InstanceHolder {

        private final static UserSettings instance = new UserSettings();

    }
}
