package free.music.offline.music.apps.audio.songs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.YouTubePlayList;
import free.music.offline.music.apps.audio.songs.musicstore.activity.PlayListDetailActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.PlayListManagerActivity;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YouTubeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The shell's navigator: a local play list opens its detail screen and an online one the online
 * list screen, each with the list under the key the screen reads; the sort screen gets its mode;
 * the app settings open from the application context in a new task; a market link without a
 * store app opens the store's web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeMusicPlusApplication.class)
public class ActivityNavigatorTest {

    @Test
    public void playListsOpenTheirOwnScreens() {
        // A bare Activity is enough as the caller; only the intents it starts are checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        PlayList local = new PlayList();
        local.setPlayListName("Road trip");

        ActivityNavigator.openPlayList(activity, local);
        // getNextStartedActivity takes the started intents off in order, so each read matches the
        // call just above it.
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(PlayListDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The key is written out here, so renaming it in the navigator fails this check.
        assertEquals("Road trip", ((PlayList) detail.getParcelableExtra("PLAY_LIST_DATA")).getPlayListName());

        ActivityNavigator.openPlayList(activity, new YouTubePlayList());
        Intent online = shadow.getNextStartedActivity();
        assertEquals(YouTubeListActivity.class.getName(), online.getComponent().getClassName());
        // Only the type of the extra is checked.
        assertTrue(online.getParcelableExtra(ActivityNavigator.EXTRA_PLAY_LIST_DATA) instanceof YouTubePlayList);

        ActivityNavigator.openPlayListSort(activity, false);
        Intent sort = shadow.getNextStartedActivity();
        assertEquals(PlayListManagerActivity.class.getName(), sort.getComponent().getClassName());
        // The default is true, so a false result can only come from the extra.
        assertEquals(false, sort.getBooleanExtra(ActivityNavigator.EXTRA_CUSTOM_SORT, true));
    }

    @Test
    public void systemScreensOpenFromTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // No context is passed: the navigator starts it from the application, which needs
        // FLAG_ACTIVITY_NEW_TASK outside an activity.
        ActivityNavigator.openAppSettings();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" plus the app's own package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // No store app handles the market link in Robolectric, so the web page URL is expected.
        ActivityNavigator.openPlayStore(app, "free.music.video.mp3.converter");
        assertEquals("https://play.google.com/store/apps/details?id=free.music.video.mp3.converter",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
