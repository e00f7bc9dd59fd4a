/*
 * Implements the key-value store on a single SQLite database file, shared across the process
 * through a lazily created singleton. Each table has untyped key and value text columns. A table
 * must be created with createTable before use, because onCreate creates nothing. Every operation
 * is synchronized on the instance and reopens the writable database into a shared field.
 * SQLiteException is logged rather than thrown, so failures show up only as the default return
 * values. The database path is chosen once, at construction, from external storage state and free
 * space.
 */
package com.dorlelor.adsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.dorlelor.adsdk.util.Logger;

import java.io.File;

public class SqliteKeyValueStore extends SQLiteOpenHelper implements KeyValueStore {
    /**
     * Built by the first getInstance call and reused for the rest of the process.
     */
    private static SqliteKeyValueStore instance;

    /**
     * Handle from the most recent getWritableDatabase call; each operation overwrites it before
     * use.
     */
    private SQLiteDatabase database;

    private SqliteKeyValueStore(Context context) {
        // The schema version is fixed at 1 and onUpgrade is empty, so raising it would not migrate
        // existing tables.
        super(context, getDatabaseName(context), null, 1);
    }

    public static SqliteKeyValueStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SqliteKeyValueStore.class) {
                if (instance == null) {
                    // Only the first caller's context reaches the helper; contexts passed on later
                    // calls are ignored.
                    instance = new SqliteKeyValueStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取数据库名称
     */
    private static String getDatabaseName(Context context) {
        // The bare file name is the fallback, which SQLiteOpenHelper resolves inside the app's
        // default database directory.
        String path = "nbt_test.db";

        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File file = context.getFilesDir();
                // The full path under getFilesDir is used only when external storage is mounted
                // and has more than 50 MB free. The space is measured on external storage, while
                // the file itself lives in internal app storage. Any exception leaves the fallback
                // name in place.
                path = null == file ?
                        path : hasEnoughSpace() ? file + File.separator + "nbt_test.db" : path;
            }
        } catch (Exception e) {
            // 出错时使用默认名称
        }

        return path;
    }

    /**
     * 判断SDCard可用空间是否大于50MB
     */
    private static boolean hasEnoughSpace() {
        boolean enough = false;
        try {
            // The comparison is strict, so exactly 50 MB counts as not enough.
            enough = getAvailableSpaceMb() > 50;
        } catch (Exception e) {
            // 出错时视为空间不足
        }
        return enough;
    }

    /**
     * 获取SDCard可用空间
     */
    private static long getAvailableSpaceMb() {
        File base = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(base.getPath());
        long blkSize, availBlks;
        // The long-returning StatFs getters exist from API 18; older devices use the int variants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blkSize = stat.getBlockSizeLong();
            availBlks = stat.getAvailableBlocksLong();
        } else {
            blkSize = stat.getBlockSize();
            availBlks = stat.getAvailableBlocks();
        }
        // Bytes are divided by 1024 twice, truncating each time. For example, 4096-byte blocks
        // times 20000 available blocks is 81,920,000 bytes, which gives 78.
        return (blkSize * availBlks / 1024) / 1024;
    }

    /**
     * 删除数据
     *
     * @param tableName 表名
     * @param key       键
     * @return 返回删除影响行数，出错时为 -1
     */
    @Override
    public synchronized int delete(String tableName, String key) {
        int result = -1;
        try {
            database = getWritableDatabase();
            // Removes every row with a matching key, so duplicate rows left by insert go together.
            // Returns the number of rows removed, or -1 only when an SQLiteException is caught.
            result = database.delete(tableName, "key = ?", new String[]{
                    key
            });
        } catch (SQLiteException ex) {
            Logger.error("SQLiteOpenHelper---> ", ex.getMessage());
        }

        return result;
    }

    /**
     * 创建表
     *
     * @param tableName 表名称
     */
    @Override
    public synchronized void createTable(String tableName) {
        try {
            database = getWritableDatabase();
            // The table name is concatenated into the SQL, so it has to be a valid identifier. IF
            // NOT EXISTS makes repeated calls harmless. The key column has no unique constraint.
            String sql = "CREATE TABLE IF NOT EXISTS  "
                    + tableName +
                    " ( key VARCHAR(30)," +
                    "value VARCHAR)";
            database.execSQL(sql);
        } catch (SQLiteException ex) {
            Logger.error("SQLiteOpenHelper---> ", ex.getMessage());
        }
    }

    /**
     * 插入数据
     *
     * @param tableName 表名称
     * @param key       键
     * @param value     值
     */
    @Override
    public synchronized void insert(String tableName, String key, String value) {
        try {
            database = getWritableDatabase();
            // An existing key is not replaced; insert adds another row, and query settles the
            // duplicates by taking the last match.
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
            // result is not used here.
            if (null != database) {
                database.insert(tableName, null, values);
            }
        } catch (SQLiteException ex) {
            Logger.error("SQLiteOpenHelper---> ", ex.getMessage());
        }
    }

    /**
     * 根据KEY 查询数据
     *
     * @param tableName 表名称
     * @param key       键
     * @return 最后一条匹配记录的值，未找到或出错时为空字符串
     */
    @Override
    public synchronized String query(String tableName, String key) {
        // The empty string is returned both when no row matches and when an error occurs, and a
        // stored empty value looks the same.
        String value = "";
        String selectColumns[] = new String[]{
                "value"
        };
        try {
            database = getWritableDatabase();
            Cursor cursor = database.query(tableName, selectColumns, "key = ?", new String[]{
                    key
            }, null, null, null);
            // No ORDER BY is given, so which matching row comes last depends on SQLite's scan
            // order.
            if (cursor.moveToLast()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }

            cursor.close();
        } catch (SQLiteException ex) {
            Logger.error("SQLiteOpenHelper---> ", ex.getMessage());
        }
        return value;
    }

    /**
     * Tables are created on demand through createTable, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * There is no migration step; the schema stays at version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
