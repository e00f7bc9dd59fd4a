package free.music.offline.music.apps.audio.songs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.SearchRecord;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The search tab, opened from the start as a returning user: a word typed in its box lists the
 * YouTube or SoundCloud songs and play lists found and, edited, the local songs; the word goes to
 * the history, whose rows and hot words search again; a word that finds nothing says so; an empty
 * box searches nothing; the lock screen's keyword runs on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchPageTest {

    /** Starts the app after its first start (intro and picker done) and opens the search tab. */
    private static AppHost openSearchTab() throws Exception {
        AppHost host = new AppHost();
        PlayerPlusAds.setNoFill(true);
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        PreferenceUtils.putBoolean("first_search", false);
        PreferenceUtils.putString("HOT_WORD_DATA", "Adele,Coldplay,Lofi");
        host.launch();
        host.advance(Duration.ofSeconds(5));
        DualDbManager.getInstance().getSession().getSearchRecordDao().deleteAll();
        host.click(host.find(R.id.navigation_search));
        return host;
    }

    private static void type(AppHost host, String text) {
        EditText box = host.find(R.id.search_et);
        box.setText(text);
        host.settle();
    }


    private static void openResultTab(AppHost host, int index) {
        TabLayout tabs = host.find(R.id.tab_layout);
        host.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        host.advance(Duration.ofSeconds(1));
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        for (SearchRecord record : DualDbManager.getInstance().getSession().getSearchRecordDao().loadAll()) {
            words.add(record.getKeyWord());
        }
        return words;
    }

    @Test
    public void aTypedWordListsYouTubeSongsAndPlayListsAndEditedTheLocalSongs() throws Exception {
        AppHost host = openSearchTab();
        DaoSession session = DualDbManager.getInstance().getSession();
        Artist artist = new Artist(null, "Adele", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "25", null);
        session.getAlbumDao().insert(album);
        session.getMusicDao().insert(new Music(Music.MusicType.LOCAL, 77L, "Adele Live Take", artist.getArtistId(),
                album.getAlbumId(), 60000, "/music/77", null, 1, 1, 1, null, 0, false, 0));

        type(host, "Adele");
        host.click(host.find(R.id.search_item_btn));

        host.shown("Someone Like You (Official Music Video)");
        host.shown("Hello (Official Music Video)");
        assertEquals(null, host.onScreen("Adele Live Take"));
        assertEquals(Collections.singletonList("Adele"), history());
        openResultTab(host, 1);
        host.shown("Adele Greatest Hits");
        openResultTab(host, 0);

        type(host, "Adele Live");
        host.shown("Adele Live Take");
        assertEquals(null, host.onScreen("Hello (Official Music Video)"));
        assertEquals(Collections.singletonList("Adele"), history());
    }

    @Test
    public void youTubeSongsKeepTheOrderTheyWereFoundIn() throws Exception {
        AppHost host = openSearchTab();
        type(host, "Official");
        host.click(host.find(R.id.search_item_btn));

        int[] someone = new int[2];
        int[] hello = new int[2];
        host.shown("Someone Like You (Official Music Video)").getLocationOnScreen(someone);
        host.shown("Hello (Official Music Video)").getLocationOnScreen(hello);
        assertTrue(someone[1] < hello[1]);
    }

    @Test
    public void onSoundCloudTheKeyboardsSearchKeyListsSoundCloudSongsAndPlayLists() throws Exception {
        AppHost host = openSearchTab();
        ActivityNavigator.openMainTab(host.app, "SOUND_CLOUD");
        host.settle();

        type(host, "lofi");
        EditText box = host.find(R.id.search_et);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        host.shown(host.app.getString(R.string.play_list_soundcloud_result));
        host.shown("Lofi Study Beats");
        openResultTab(host, 1);
        host.shown("Lofi Study Playlist");
        assertEquals(Collections.singletonList("lofi"), history());
    }

    @Test
    public void aHistoryRowAndAHotWordSearchAgain() throws Exception {
        AppHost host = openSearchTab();
        type(host, "Adele");
        host.click(host.find(R.id.search_item_btn));
        host.shown("Hello (Official Music Video)");

        host.click(host.find(R.id.edit_close));
        assertEquals("", ((EditText) host.find(R.id.search_et)).getText().toString());
        host.click((View) host.shown("Adele").getParent());
        host.shown("Hello (Official Music Video)");
        assertEquals("Adele", ((EditText) host.find(R.id.search_et)).getText().toString());

        host.click(host.find(R.id.edit_close));
        host.click((View) host.shown("Coldplay").getParent());
        host.shown("Yellow (Official Video)");
        assertEquals("Coldplay", ((EditText) host.find(R.id.search_et)).getText().toString());
        assertTrue(history().containsAll(Arrays.asList("Adele", "Coldplay")));
    }

    @Test
    public void aWordThatFindsNothingSaysSo() throws Exception {
        AppHost host = openSearchTab();
        type(host, "zzqqxx");
        host.click(host.find(R.id.search_item_btn));

        TestServers.idleUntil(() -> host.app.getString(R.string.search_nothing_found, "zzqqxx")
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyBoxSearchesNothing() throws Exception {
        AppHost host = openSearchTab();
        type(host, "   ");
        host.click(host.find(R.id.search_item_btn));

        assertTrue(history().isEmpty());
        assertFalse(host.texts().contains(host.app.getString(R.string.play_list_tab_local)));
        host.shown(host.app.getString(R.string.search_hot_keyword));
    }

    @Test
    public void theLockScreensKeywordRunsOnTheSearchPage() throws Exception {
        AppHost host = openSearchTab();
        host.click(host.find(R.id.navigation_online));

        ActivityNavigator.searchKeyword(host.app, "Adele");
        host.advance(Duration.ofSeconds(1));

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(2, ((ViewPager) host.find(R.id.view_pager)).getCurrentItem());
        assertEquals("Adele", ((EditText) host.find(R.id.search_et)).getText().toString());
        host.shown("Someone Like You (Official Music Video)");
        assertEquals(Collections.singletonList("Adele"), history());
    }

    @Test
    public void aKeywordSentBeforeTheSearchPageExistsRunsOnceItIsMade() throws Exception {
        AppHost host = new AppHost();
        PlayerPlusAds.setNoFill(true);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        PreferenceUtils.putBoolean("first_search", false);
        // The YouTube key an earlier start fetched (PreloadService keeps it).
        PreferenceUtils.putString("YOUTUBE_API_CONFIG", "[\"key\"]");

        ActivityNavigator.searchKeyword(host.app, "Coldplay");
        host.settle();

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Coldplay", ((EditText) host.find(R.id.search_et)).getText().toString());
        host.shown("Yellow (Official Video)");
    }
}
