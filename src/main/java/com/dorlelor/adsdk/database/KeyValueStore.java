/*
 * A string key-value store split into named tables: callers create a table, then insert, query and
 * delete rows in it by key.
 */
package com.dorlelor.adsdk.database;

public interface KeyValueStore {
    public void createTable(String tableName);

    public String query(String tableName, String key);

    public int delete(String tableName, String key);

    public void insert(String tableName, String key, String value);
}
