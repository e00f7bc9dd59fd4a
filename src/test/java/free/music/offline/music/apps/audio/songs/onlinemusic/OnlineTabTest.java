package free.music.offline.music.apps.audio.songs.onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.like.activity.PlayListLikeAllActivity;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YouTubeListActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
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
 * list keeps it for downloading, and the customized card of the first row shows its title; as a new
 * user, the customized mix of the kinds picked goes into the play lists under its card's name, and
 * one who skips the kinds gets the mix of every kind.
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

    /** A first start: the splash's Start opens the kinds picker. */
    private static AppHost openKindsPickerAsNewUser() throws Exception {
        AppHost host = new AppHost();
        PlayerPlusAds.setNoFill(true);
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", true);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", true);
        host.launch();
        host.click(host.find(R.id.splash_start_btn));
        return host;
    }

    @Test
    public void aCategorysTileOpensTheVideosOfItsPlayList() throws Exception {
        AppHost host = openOnlineTab();

        host.click((View) host.shown("Top Hits").getParent());

        assertTrue(host.top() instanceof YouTubeListActivity);
        host.shown("Despacito ft. Daddy Yankee");
        host.shown("Faded");
        host.shown(host.app.getString(R.string.play_list_count, 5));
        assertTrue(host.find(R.id.floating_bar).isEnabled());
    }

    @Test
    public void aListBackFromTheBackStackPlaysASongTappedAndItsScreenCloses() throws Exception {
        AppHost host = openOnlineTab();
        host.click((View) host.shown("Top Hits").getParent());
        YouTubeListActivity screen = (YouTubeListActivity) host.top();
        FragmentManager fragments = screen.getSupportFragmentManager();
        fragments.beginTransaction().detach(fragments.findFragmentById(R.id.youtube_fragment)).addToBackStack(null).commit();
        host.settle();
        fragments.popBackStack();
        host.settle();
        View row = host.shown("Faded");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        host.click(row);
        host.advance(Duration.ofSeconds(1));
        assertEquals("Faded", host.running(PlayService.class).getCurrentMusic().getTitle());

        screen.finish();
        host.settle();
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void downloadAllAllowedWhenAskedAgainOpensTheSongsToLike() throws Exception {
        AppHost host = openOnlineTab();
        host.click((View) host.shown("Top Hits").getParent());
        host.shown("Faded");
        host.click(host.find(R.id.floating_download));
        host.answerPermissions(false);
        host.click(host.find(R.id.dialog_permission_ok));
        host.answerPermissions(true);

        assertTrue(host.top() instanceof PlayListLikeAllActivity);
    }

    @Test
    public void theCustomizedCardOfThePopularRowShowsItsTitle() throws Exception {
        AppHost host = openOnlineTab();

        TextView title = host.shown(host.app.getString(R.string.customized_music_playlist_des));
        assertEquals(View.VISIBLE, ((View) title.getParent()).findViewById(R.id.music_img_tv).getVisibility());
    }

    @Test
    public void aTypeOfSeveralListsShowsThemAndARowsPlayPlaysItsList() throws Exception {
        AppHost host = openOnlineTab();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        host.click((View) host.shown("Love Songs").getParent());
        assertTrue(host.top() instanceof OnlineMusicContentActivity);
        final View play = ((View) host.shown("Love Songs 2").getParent()).findViewById(R.id.playlist_play_pause);
        TestServers.idleUntil(play::isShown);
        host.click(play);

        TestServers.idleUntil(() -> "LOCAL30".equals(PreferenceUtils.getCurrentPlayListId()));
    }

    @Test
    public void aSongsDownloadOnAListKeepsItForDownloading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", true);
        AppHost host = openOnlineTab();
        host.click((View) host.shown("Top Hits").getParent());

        View row = host.shown("Faded");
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

    @Test
    public void aNewUsersCustomizedMixGoesIntoThePlayListsUnderItsName() throws Exception {
        AppHost host = openKindsPickerAsNewUser();
        final RecyclerView kinds = host.find(R.id.recyclerview);
        host.waitFor(() -> kinds.getChildCount() > 2);
        host.click(kinds.getChildAt(0));
        host.click(kinds.getChildAt(2));
        host.click(host.find(R.id.customized_btn));
        host.waitFor(() -> host.find(R.id.navigation).isShown());
        String mix = host.app.getString(R.string.customized_music_playlist_des);

        host.click((View) host.shown(mix).getParent());
        host.click(host.find(android.R.id.button2));
        assertEquals(mix, ((Toolbar) host.find(R.id.toolbar)).getTitle().toString());
        host.shown("Despacito ft. Daddy Yankee");
        host.click(host.find(R.id.add_favorite));

        // Both kinds picked (Pop and Love, three songs each) are in the mix.
        TestServers.idleUntil(() -> listNamed(mix) != null && listNamed(mix).getPlayMusicTables().size() == 6);
        assertEquals(PlayList.PlayListType.CUSTOM, listNamed(mix).getPlayListType());
    }

    @Test
    public void aNewUserWhoSkipsTheKindsGetsTheMixOfEveryKind() throws Exception {
        AppHost host = openKindsPickerAsNewUser();
        host.click(host.find(R.id.skip_btn));
        host.waitFor(() -> host.find(R.id.navigation).isShown());

        host.click((View) host.shown(host.app.getString(R.string.customized_music_playlist_des)).getParent());
        host.click(host.find(android.R.id.button2));
        // No kind asked: the server's mix of all five kinds, Rock's songs among them.
        host.shown("Yellow (Official Video)");
        host.shown(host.app.getString(R.string.play_list_count, 12));
    }

    private static PlayList listNamed(String name) {
        PlayList list = DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq(name)).unique();
        if (list != null) {
            list.resetPlayMusicTables();
        }
        return list;
    }
}
