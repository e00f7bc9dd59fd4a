package free.music.offline.music.apps.audio.songs.onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YouTubeListActivity;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The online tab, opened from the start as a returning user: a category's tile opens the videos of
 * its play list, a type of several lists shows them with a Play button each, a song's Download on a
 * list keeps it for downloading, and the customized card of the first row shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OnlineTabTest {

    private static AppHost openOnlineTab() throws Exception {
        AppHost host = new AppHost();
        PlayerPlusAds.setNoFill(true);
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        host.launch();
        host.advance(Duration.ofSeconds(5));
        return host;
    }

    /** The text view on the screen that reads exactly the given text, waiting for it up to ten seconds. */
    private static TextView shown(final AppHost host, final String text) {
        TestServers.idleUntil(() -> find(host.window(), text) != null);
        return find(host.window(), text);
    }

    private static TextView find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCategorysTileOpensTheVideosOfItsPlayList() throws Exception {
        AppHost host = openOnlineTab();

        host.click((View) shown(host, "Top Hits").getParent());

        assertTrue(host.top() instanceof YouTubeListActivity);
        shown(host, "Despacito ft. Daddy Yankee");
        shown(host, "Faded");
        shown(host, host.app.getString(R.string.play_list_count, 5));
        assertTrue(host.find(R.id.floating_bar).isEnabled());
    }

    @Test
    public void theCustomizedCardOfThePopularRowShowsItsTitle() throws Exception {
        AppHost host = openOnlineTab();

        TextView title = shown(host, host.app.getString(R.string.customized_music_playlist_des));
        assertEquals(View.VISIBLE, ((View) title.getParent()).findViewById(R.id.music_img_tv).getVisibility());
    }

    @Test
    public void aTypeOfSeveralListsShowsThemAndARowsPlayPlaysItsList() throws Exception {
        AppHost host = openOnlineTab();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        host.click((View) shown(host, "Love Songs").getParent());
        assertTrue(host.top() instanceof OnlineMusicContentActivity);
        final View play = ((View) shown(host, "Love Songs 2").getParent()).findViewById(R.id.playlist_play_pause);
        TestServers.idleUntil(play::isShown);
        host.click(play);

        TestServers.idleUntil(() -> "LOCAL30".equals(PreferenceUtils.getCurrentPlayListId()));
    }

    @Test
    public void aSongsDownloadOnAListKeepsItForDownloading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", true);
        AppHost host = openOnlineTab();
        host.click((View) shown(host, "Top Hits").getParent());

        View row = shown(host, "Faded");
        while (row.findViewById(R.id.yt_item_download) == null) {
            row = (View) row.getParent();
        }
        host.click(row.findViewById(R.id.yt_item_download));
        // Wi-Fi only on mobile data: the song waits in the downloads until the user allows more.
        host.click(host.find(android.R.id.button2));

        PlayList downloads = DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        downloads.resetPlayMusicTables();
        assertEquals("Faded", downloads.getPlayMusicTables().get(0).getMusic().getTitle());
    }
}
