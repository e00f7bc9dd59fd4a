package free.music.offline.music.apps.audio.songs.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.AddSelectedMusicActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.EditPlayListActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.PlayListDetailActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.PlayListManagerActivity;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.onlinemusic.OnlineMusicContentActivity;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YouTubeListActivity;

/**
 * Opens the app's screens and outside apps. A Context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
public class ActivityNavigator {
    /**
     * Extras of the YouTube list screen: the online type, the index of its play list, and the list
     * mode (0 the type's play list, 1 daily songs, 2 the user's customized music).
     */
    public static final String EXTRA_SECOND_TYPE = "KEY_SECOND_TYPE";
    public static final String EXTRA_PLAY_LIST_INDEX = "KEY_PLAY_LIST_INDEX";
    public static final String EXTRA_LIST_MODE = "KEY_LIST_MODE";
    public static final String EXTRA_PLAY_LIST_DATA = "PLAY_LIST_DATA";
    public static final String EXTRA_CUSTOM_SORT = "KEY_CUSTOM_SORT";

    /**
     * Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
     * hence the flag. A missing target shows a toast instead of crashing.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.activity_not_found);
        }
    }

    public static void openUri(Context context, Uri uri) {
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the main screen on its search tab; a type name picks the search source.
     */
    public static void openMainTab(Context context, String typeName) {
        Intent intent = new Intent(context, MainActivity.class);
        // Reuses a MainActivity already on the stack, closing the screens above it, and hands it
        // this intent through onNewIntent instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 2 is the search tab.
        intent.putExtra("main_tab_key", 2);
        // Left out when empty, so the receiver gets no type name rather than an empty one.
        if (!TextUtils.isEmpty(typeName)) {
            intent.putExtra("KEY_YOUTUBE_TYPENAME", typeName);
        }
        start(context, intent);
    }

    /**
     * The system's details page of this app, where its permissions are granted.
     */
    public static void openAppSettings() {
        // The application context, so start adds FLAG_ACTIVITY_NEW_TASK.
        Context context = FreeMusicPlusApplication.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    public static void openPlayStore(Context context, String packageName) {
        openMarket(context, "market://details?id=" + packageName);
    }

    /**
     * A market link without a store app to take it opens the store's web page.
     */
    public static void openMarket(Context context, String marketLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
        if (intent.resolveActivity(context.getPackageManager()) == null && marketLink.startsWith("market://")) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/" + marketLink.substring("market://".length())));
        }
        start(context, intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 is enough to test presence; NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the Intent without starting it, for callers that start it themselves.
     */
    public static Intent createOnlineTypeIntent(Context context, OnlineSecondType type, int index, int mode) {
        Intent intent = new Intent(context, YouTubeListActivity.class);
        intent.putExtra(EXTRA_SECOND_TYPE, type);
        intent.putExtra(EXTRA_PLAY_LIST_INDEX, index);
        intent.putExtra(EXTRA_LIST_MODE, mode);
        return intent;
    }

    public static void startYouTubeList(Context context, OnlineSecondType type, int index, int mode) {
        start(context, createOnlineTypeIntent(context, type, index, mode));
    }

    /**
     * Same as openOnlineType: both open list mode 0, the type's play list.
     */
    public static void openYouTubeList(Context context, OnlineSecondType type, int index) {
        startYouTubeList(context, type, index, 0);
    }

    public static void openOnlineType(Context context, OnlineSecondType type, int index) {
        startYouTubeList(context, type, index, 0);
    }

    /**
     * The play lists of a type that holds several.
     */
    public static void openOnlineSecondList(Context context, OnlineSecondType type) {
        Intent intent = new Intent(context, OnlineMusicContentActivity.class);
        intent.putExtra("KEY_TITLE_CONTENT_ACTIVITY", type.getTitle());
        intent.putExtra("KEY_LIST_CONTENT_ACTIVITY", type);
        intent.putExtra("KEY_SHEILD_COUNT_ACTIVITY", 0);
        start(context, intent);
    }

    /**
     * The video in the YouTube app, or on the YouTube site without it.
     */
    public static void openYouTubeVideo(Context context, String videoId) {
        // Tried as a vnd.youtube link first; if no app handles it, the same id goes to the watch
        // page on the site.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        }
        start(context, intent);
    }

    /**
     * An online list (YouTube, SoundCloud, imported) opens the online list screen, a local one
     * its detail screen.
     */
    public static void openPlayList(Activity activity, IPlayList playList) {
        // Only the list's type decides the screen; both screens get the list under
        // EXTRA_PLAY_LIST_DATA.
        Intent intent = new Intent(activity, playList instanceof IOnlinePlayList
                ? YouTubeListActivity.class : PlayListDetailActivity.class);
        intent.putExtra(EXTRA_PLAY_LIST_DATA, playList);
        start(activity, intent);
    }

    /**
     * Reordering of the custom (isCustom) or the other play lists.
     */
    public static void openPlayListSort(Activity activity, boolean isCustom) {
        Intent intent = new Intent(activity, PlayListManagerActivity.class);
        intent.putExtra(EXTRA_CUSTOM_SORT, isCustom);
        start(activity, intent);
    }

    public static void openEditPlayList(Context context, IPlayList playList) {
        Intent intent = new Intent(context, EditPlayListActivity.class);
        intent.putExtra(EXTRA_PLAY_LIST_DATA, playList);
        start(context, intent);
    }

    public static void openAddSelectedMusic(Context context, long playListId, long selectPlayListId) {
        Intent intent = new Intent(context, AddSelectedMusicActivity.class);
        intent.putExtra("playListId", playListId);
        intent.putExtra("selectPlayListId", selectPlayListId);
        start(context, intent);
    }

    /**
     * Opens the app's search tab with the keyword in the extra "search_keyword".
     */
    public static void searchKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, MainActivity.class);
        // Same flags and tab as openMainTab, so a main screen already open is reused and gets the
        // keyword.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("main_tab_key", 2);
        intent.putExtra("search_keyword", keyword);
        start(context, intent);
    }
}
