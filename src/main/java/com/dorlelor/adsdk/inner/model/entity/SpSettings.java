/*
 * Singleton settings module with typed save and load wrappers over the base store, where every
 * value is written as text.
 */
package com.dorlelor.adsdk.inner.model.entity;

public class SpSettings extends BaseSettings{

    private SpSettings(){
    }

    /**
     * Returns the shared instance only; initialize(Context) must be called before use.
     */
    public static SpSettings ensureInitialized() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private final static SpSettings instance = new SpSettings();

    }

    @Override
    protected String getModuleName() {
        return "pingstart_sp";
    }

    public void saveLong(String key, long value) {
        put(key, value);
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        // Stored as "true" or "false". loadBoolean returns def only when nothing or an empty
        // string is stored.
        put(key, value);
    }

    public long loadLong(String key, long def){
        return getLong(key, def);
    }

    public String loadString(String key){
        return getString(key);
    }

    public boolean loadBoolean(String key, boolean def){
        return getBoolean(key, def);
    }
}
