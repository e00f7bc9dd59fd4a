package free.music.offline.music.apps.audio.songs.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;

import java.util.List;
import java.util.Random;

/**
 * The app's switches, read from the preferences: those the server's config stores (downloads,
 * versions, package name, API keys) and those the settings screens store. Not the server's model
 * net.model.AppConfig.
 */
public class AppConfig {

    /**
     * One shared generator is used for every key pick.
     */
    private static final Random random = new Random();

    /**
     * Downloads and the DOWNLOAD list; off until the server's checks turn them on.
     */
    public static boolean isDownEnabled() {
        return PreferenceUtils.getBoolean("DOWN_ENABLE", false);
    }

    public static boolean isDownloadEnabled() {
        return isDownEnabled();
    }

    /**
     * True when the server names a newer version than this one.
     */
    public static boolean isUpdateNeeded(Context context) {
        // Strictly less: an equal version counts as up to date. With no stored last_version the
        // default is 0.
        return AppUtils.getVersionCode(context) < PreferenceUtils.getInt("last_version", 0);
    }

    public static boolean isUpToDate(Context context) {
        return !isUpdateNeeded(context);
    }

    public static boolean isVideoWifiOnly() {
        return PreferenceUtils.getBoolean("VIDEO_WIFI_ONLY", false);
    }

    public static boolean isWifiDownloadOnly() {
        // Defaults to true, so downloads wait for Wi-Fi until the user turns this off.
        return PreferenceUtils.getBoolean("WIFI_DOWNLOAD_ONLY", true);
    }

    public static boolean isFloatWindowEnabled() {
        return PreferenceUtils.getBoolean("settings_float_window_key", false);
    }

    public static boolean isHeadsetEnabled() {
        return PreferenceUtils.getBoolean("settings_headset_key", true);
    }

    public static boolean isSafeLockEnabled() {
        return PreferenceUtils.getBoolean("settings_safe_lock_key", true);
    }

    /**
     * The quit dialog shows once a day: when it was last shown before today's midnight.
     */
    public static boolean shouldShowQuitRecommend() {
        // A never-stored time reads as 0, which lies before today's midnight, so the dialog shows
        // on first use.
        return PreferenceUtils.getLong("QUIT_RECOMMEND_TIME", 0L) < TimeUtils.getTodayMidnight().getTime();
    }

    /**
     * The package the server names for updates, or this app's own.
     */
    public static String getPackageName(Context context) {
        // Falls back to this app's own package when the server sent none.
        return PreferenceUtils.getString("PACKAGE_NAME", context.getPackageName());
    }

    public static String getMarketLink(Context context) {
        return "market://details?id=" + getPackageName(context);
    }

    /**
     * One of the YouTube API keys the server config lists, picked at random; null when there is
     * none.
     */
    public static String getYoutubeApiKey() {
        String json = PreferenceUtils.getString("YOUTUBE_API_CONFIG", "");
        // A missing or empty preference returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson gives null for the JSON literal null and throws on malformed JSON; nothing here
        // catches it.
        List<String> keys = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        // nextInt(size) gives 0 to size-1: with 3 keys, index 0, 1 or 2, each as likely.
        return keys.get(random.nextInt(keys.size()));
    }

    public static TimedCount getOfflineNotificationCount() {
        // When nothing is stored, a fresh TimedCount with count 0 and time 0 is returned.
        return PreferenceUtils.get("OFFLINE_NOTIFICATION_COUNT", new TimedCount());
    }

    public static void saveOfflineNotificationCount(TimedCount count) {
        PreferenceUtils.put("OFFLINE_NOTIFICATION_COUNT", count);
    }
}
