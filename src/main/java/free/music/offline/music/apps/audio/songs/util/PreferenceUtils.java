package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.data.DeleteTasks;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.data.LoginInfo;
import free.music.offline.music.apps.audio.songs.net.model.QuickSurveyConfig;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomVideoData;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's settings and small saved state, all in the one default SharedPreferences file.
 * Booleans, numbers and strings are stored as they are; other objects as Gson JSON. init must run
 * first (the Application does it).
 */
public class PreferenceUtils {

    /**
     * Null until init runs; every accessor throws NullPointerException before then.
     */
    private static SharedPreferences preferences;
    /**
     * One Gson serves all keys. Gson instances can be shared across threads.
     */
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        // Uses the application context, so the static field holds no Activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Writes what apply() has queued at once.
     */
    public static void flush() {
        preferences.edit().commit();
    }

    // ---- typed access

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes in the background, and a read right after it already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        // A key stored with another type throws ClassCastException on read, here and in every
        // getter.
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Stores a value by its type: Boolean, Integer, Long, Float (and Double, as a float), String,
     * or any other object as JSON. null removes the key.
     */
    public static void put(String key, Object value) {
        // One editor per call, so each put is a single apply.
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Arrays and lists end up here too, as JSON arrays.
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    /**
     * Reads a value of the default's type, the counterpart of put. An object default is read back
     * from JSON as the default's class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) defValue));
        } else if (defValue instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) defValue));
        } else if (defValue instanceof String) {
            return (T) preferences.getString(key, (String) defValue);
        }
        // A generic default such as a list loses its element type here. getObject with a TypeToken
        // keeps it.
        String json = preferences.getString(key, null);
        if (json == null || defValue == null) {
            return defValue;
        }
        return (T) gson.fromJson(json, defValue.getClass());
    }

    /**
     * Null when the key was never written or was removed by put(key, null).
     */
    private static <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    // ---- start and language

    public static long getLaunchTime() {
        // -1 means no launch time has been saved yet.
        return getLong("PREFS_KEY_LAUNCH_TIME", -1);
    }

    public static void setLaunchTime(long time) {
        putLong("PREFS_KEY_LAUNCH_TIME", time);
    }

    public static String getDefaultLanguage() {
        // Falls back to the system's language while nothing is stored.
        return getString("default_language", Locale.getDefault().getLanguage());
    }

    // ---- player state

    /**
     * The playing list's id (IPlayList.getPlayingListId form), or NONE_PLAY_LIST_ID.
     */
    public static String getPlayingListId() {
        return getString("PLAYING_LIST_ID", IPlayList.NONE_PLAY_LIST_ID);
    }

    public static String getCurrentPlayListId() {
        return getPlayingListId();
    }

    public static void savePlayingListId(String playListId) {
        putString("PLAYING_LIST_ID", playListId);
    }

    public static long getCurrentMusicId() {
        // Long.MIN_VALUE stands for no current music.
        return getLong("CURRENT_MUSIC_ID", Long.MIN_VALUE);
    }

    public static void saveCurrentMusicId(Long musicId) {
        // A null id is stored as that same Long.MIN_VALUE.
        putLong("CURRENT_MUSIC_ID", musicId == null ? Long.MIN_VALUE : musicId);
    }

    public static void saveLastMusicId(long musicId) {
        // Writes the same key as saveCurrentMusicId.
        putLong("CURRENT_MUSIC_ID", musicId);
    }

    public static int getPlayMode() {
        // 0 when the mode was never set.
        return getInt("PLAY_MODE", 0);
    }

    public static void setPlayMode(int mode) {
        putInt("PLAY_MODE", mode);
    }

    // ---- account and cloud

    public static String getCookie() {
        return getString("COOKIE", "");
    }

    public static void saveCookie(String cookie) {
        putString("COOKIE", cookie);
    }

    public static String getToken() {
        // Empty when never saved, like COOKIE.
        return getString("TOKEN", "");
    }

    public static void setToken(String token) {
        putString("TOKEN", token);
    }

    public static LoginInfo getLoginInfo() {
        return getObject("LOGIN_INFO", LoginInfo.class);
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        // A null loginInfo removes the key, so getLoginInfo then gives null.
        put("LOGIN_INFO", loginInfo);
    }

    public static DeleteTasks getDeleteTasks() {
        return getObject("DELETE_TASKS", DeleteTasks.class);
    }

    public static void saveDeleteTasks(DeleteTasks tasks) {
        put("DELETE_TASKS", tasks);
    }

    public static void setDeleteTasks(DeleteTasks tasks) {
        saveDeleteTasks(tasks);
    }

    public static String[] getSavedTopics() {
        // Gson reads the JSON array that saveTopics wrote back into a String[].
        return getObject("FIREBASE_TOPICS", String[].class);
    }

    public static void saveTopics(String[] topics) {
        put("FIREBASE_TOPICS", topics);
    }

    public static QuickSurveyConfig getQuickSurveyConfig() {
        return getObject("QUICK_SURVEY_CONFIG", QuickSurveyConfig.class);
    }

    public static void saveQuickSurveyConfig(QuickSurveyConfig config) {
        put("QUICK_SURVEY_CONFIG", config);
    }

    // ---- themes

    public static ArrayList<Theme> getThemes() {
        // The anonymous TypeToken subclass keeps ArrayList<Theme> past erasure, so the elements
        // come back as Theme.
        return getObject("THEMES", new TypeToken<ArrayList<Theme>>() {}.getType());
    }

    public static void saveThemes(List<Theme> themes) {
        put("THEMES", themes);
    }

    public static ArrayList<Theme> getUserThemes() {
        return getObject("USER_THEMES", new TypeToken<ArrayList<Theme>>() {}.getType());
    }

    public static void saveUserThemes(List<Theme> themes) {
        put("USER_THEMES", themes);
    }

    // ---- online catalogue caches

    public static ArrayList<OnlineMusicBean.OnlineTypeData> getOnlineTypeDataList() {
        // getOnlineTypeList, saveOnlineTypes and these methods share one key.
        return getObject("ONLINE_TYPE_DATA", new TypeToken<ArrayList<OnlineMusicBean.OnlineTypeData>>() {}.getType());
    }

    public static ArrayList<OnlineMusicBean.OnlineTypeData> getOnlineTypeList() {
        return getOnlineTypeDataList();
    }

    public static void saveOnlineTypeData(List<OnlineMusicBean.OnlineTypeData> data) {
        put("ONLINE_TYPE_DATA", data);
    }

    public static void saveOnlineTypes(List<OnlineMusicBean.OnlineTypeData> data) {
        saveOnlineTypeData(data);
    }

    public static ArrayList<YouTubeVideo> getCachedVideos() {
        return getObject("ONLINE_VIDEOS", new TypeToken<ArrayList<YouTubeVideo>>() {}.getType());
    }

    public static void saveOnlineVideos(List<YouTubeVideo> videos) {
        put("ONLINE_VIDEOS", videos);
    }

    public static List<CustomVideoData> getCustomVideos() {
        // Read as an ArrayList although the return type is List.
        return getObject("CUSTOM_VIDEOS", new TypeToken<ArrayList<CustomVideoData>>() {}.getType());
    }

    public static void saveCustomVideos(List<CustomVideoData> videos) {
        put("CUSTOM_VIDEOS", videos);
    }

    // ---- alarm rings

    /**
     * True until the first local scan has picked the default ring.
     */
    public static boolean needInitDefaultRing() {
        return !getBoolean("DEFAULT_RING_INITIALIZED", false);
    }

    public static void setDefaultRingInitialized() {
        // Never set back to false here, so once set, needInitDefaultRing stays false.
        putBoolean("DEFAULT_RING_INITIALIZED", true);
    }

    public static boolean isSystemRingLoaded() {
        return getBoolean("SYSTEM_RING_LOADED", false);
    }

    public static void setSystemRingLoaded(boolean loaded) {
        putBoolean("SYSTEM_RING_LOADED", loaded);
    }

    /**
     * The default ring taken from the local music.
     */
    public static RingModel getDefaultRing() {
        return getObject("DEFAULT_RING", RingModel.class);
    }

    public static void saveDefaultRing(RingModel ring) {
        put("DEFAULT_RING", ring);
    }

    /**
     * The ring taken from the system's rings; the default alarm prefers it to the default ring.
     */
    public static RingModel getSavedRing() {
        // Reads key SYSTEM_RING, the one saveSystemRing writes.
        return getObject("SYSTEM_RING", RingModel.class);
    }

    public static void saveSystemRing(RingModel ring) {
        put("SYSTEM_RING", ring);
    }

    public static boolean isDefaultAlarmEnabled() {
        // Enabled unless something has written false.
        return getBoolean("DEFAULT_ALARM_ENABLE", true);
    }

    public static boolean isDefaultAlarmSkipped() {
        return getBoolean("DEFAULT_ALARM_SKIP", false);
    }

    public static boolean isDefaultAlarmInserted() {
        return getBoolean("DEFAULT_ALARM_INSERTED", false);
    }

    public static void setDefaultAlarmInserted() {
        // A one-way flag, like DEFAULT_RING_INITIALIZED.
        putBoolean("DEFAULT_ALARM_INSERTED", true);
    }
}
