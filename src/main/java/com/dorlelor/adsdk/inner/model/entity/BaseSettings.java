/*
 * Base class for singleton settings modules that keep string values in one SQLite-backed key-value
 * table per module. initialize(Context) must run first: it gets the shared store and creates the
 * table named by the subclass, and any read or write before that throws. The typed getters parse
 * the stored text and fall back to a default.
 */
package com.dorlelor.adsdk.inner.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.database.KeyValueStore;
import com.dorlelor.adsdk.database.SqliteKeyValueStore;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;

abstract class BaseSettings {

    private KeyValueStore store;
    private String moduleName;


    /**
     * Throws IllegalArgumentException when initialize has not run yet.
     */
    private void ensureInitialized(){
        if (store == null){
            throw new IllegalArgumentException("you should init the info bean first");
        }
    }

    /**
     * def is kept when the stored value is empty or not a number; for example, stored "abc"
     * reports the parse error and returns def.
     */
    public long getLong(String key, long def) {
        String strResult = getString(key);
        if (!TextUtils.isEmpty(strResult)) {
            try {
                def = Long.parseLong(strResult);
            } catch (NumberFormatException e) {
                ErrorReporter.getHandler().report(e);
            }
        }
        return def;
    }

    protected abstract String getModuleName();

    public void initialize(Context context) {
        // Later calls are ignored once both fields are set, so the table is created only on the
        // first call.
        if (null != store && null != moduleName)
            return;
        store = SqliteKeyValueStore.getInstance(context);
        moduleName = getModuleName();
        store.createTable(moduleName);
    }

    public void remove(String key) {
        ensureInitialized();
        store.delete(moduleName,key);
    }

    /**
     * Values go through String.valueOf, so true is stored as "true" and 42L as "42".
     */
    public void put(String key, Object value) {
        putString(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        ensureInitialized();
        store.insert(moduleName, key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String result  = getString(key);
        if (!TextUtils.isEmpty(result)) {
            // parseBoolean gives false for any text other than "true" in any letter case.
            defaultValue = Boolean.parseBoolean(result);
        }
        return defaultValue;
    }

    public String getString(String key){
        ensureInitialized();
        return store.query(moduleName , key);
    }
}
