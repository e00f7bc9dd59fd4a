package free.music.offline.music.apps.audio.songs.musicstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.like.activity.PlayListLikeAllActivity;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.like.activity.LikeActivity;
import free.music.offline.music.apps.audio.songs.like.fragment.LikeFragment;
import free.music.offline.music.apps.audio.songs.musicstore.activity.ArtistEditActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.LocalDetailActivity;
import free.music.offline.music.apps.audio.songs.net.ServerHosts;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's jobs as a user does them, from the launcher on a later start: the My Library tab,
 * its list and song menus, the detail screen, Local music's artists page, Edit order, the
 * downloads (to a file on disk and the download centre's lists) and the import of the user's
 * YouTube playlists, on the laid-out screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LibraryScreensTest {
    private AppHost host;
    private DaoSession session;

    @Before
    public void startLater() throws Exception {
        host = new AppHost();
        PreferenceUtils.init(host.app);
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        PreferenceUtils.putBoolean("DOWN_ENABLE", true);
        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", true);
        PlayerPlusAds.setNoFill(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch();
        session = DualDbManager.getInstance().getSession();
    }

    /** A song on the phone (LOCAL) or one of the SoundCloud replacement's tracks (ONLINE). */
    private Music song(long id, String title, String artistName, Music.MusicType type) {
        Artist artist = session.getArtistDao().queryBuilder().where(ArtistDao.Properties.Artist.eq(artistName)).unique();
        if (artist == null) {
            artist = new Artist(null, artistName, null);
            session.getArtistDao().insert(artist);
        }
        Album album = new Album(null, "Album", null);
        session.getAlbumDao().insert(album);
        String path = type == Music.MusicType.LOCAL ? "/sdcard/Music/" + title + ".mp3"
                : ServerHosts.soundCloud + "tracks/" + (1000 + id) + "/stream";
        Music music = new Music(type, id, title, artist.getArtistId(), album.getAlbumId(), 60000, path, title, 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(music);
        return music;
    }

    private PlayList list(PlayList.PlayListType type, Music... songs) {
        PlayList list = session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(type.ordinal())).unique();
        for (int i = 0; i < songs.length; i++) {
            session.getPlayMusicTableDao().insert(new PlayMusicTable(null, list.getPlayListId(), i, i, songs[i].getMusicId(), 0, 0));
        }
        return list;
    }

    private RecyclerView openMyLibrary() {
        host.advance(Duration.ofSeconds(5));
        host.click(host.find(R.id.navigation_local));
        return host.find(R.id.song_list);
    }

    /** The list's row that shows the text, once the list has laid it out (up to 2 s). */
    private View row(RecyclerView list, String text) {
        for (int i = 0; i < 8; i++) {
            for (int child = 0; child < list.getChildCount(); child++) {
                if (shows(list.getChildAt(child), text)) {
                    return list.getChildAt(child);
                }
            }
            host.advance(Duration.ofMillis(250));
        }
        throw new AssertionError("no row " + text + " in " + host.texts());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the entry of the bottom-sheet menu on top that says the given text. */
    private void tapMenu(int text) {
        RecyclerView entries = host.window().findViewById(R.id.recyclerView);
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView label = entries.getChildAt(i).findViewById(R.id.tv_item);
            if (label.getText().toString().equals(host.app.getString(text))) {
                host.click(entries.getChildAt(i).findViewById(R.id.menu_item));
                return;
            }
        }
        throw new AssertionError("no menu entry " + host.app.getString(text) + " in " + host.texts());
    }

    /** Taps a tab and lets its pager scroll there (a pager scrolls while Android draws frames). */
    private void openTab(int tabLayout, int index) {
        TabLayout tabs = host.find(tabLayout);
        host.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            host.window().draw(frame);
            host.advance(Duration.ofMillis(50));
        }
    }

    /** The back key, and what the screen below does on its return. */
    private void back() {
        host.top().onBackPressed();
        host.advance(Duration.ofSeconds(1));
    }


    private static List<String> titles(List<Music> songs) {
        List<String> titles = new ArrayList<>();
        for (Music music : songs) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    private void assertShows(String text) {
        assertTrue(text + " not in " + host.texts(), host.texts().contains(text));
    }

    @Test
    public void playFromTheListMenuQueuesTheListsSongs() {
        list(PlayList.PlayListType.FAVORITE, song(1, "Hello", "Adele", Music.MusicType.LOCAL),
                song(2, "Yellow", "Coldplay", Music.MusicType.LOCAL));
        RecyclerView lists = openMyLibrary();

        host.click(row(lists, "Favorites").findViewById(R.id.iv_play_list_menu));
        tapMenu(R.string.common_play);

        assertEquals(Arrays.asList("Hello", "Yellow"), titles(host.running(PlayService.class).getPlayList()));
    }

    @Test
    public void playNextPutsTheSongRightAfterThePlayingOneOnce() {
        list(PlayList.PlayListType.FAVORITE, song(1, "Hello", "Adele", Music.MusicType.LOCAL),
                song(2, "Yellow", "Coldplay", Music.MusicType.LOCAL), song(3, "Skyfall", "Adele", Music.MusicType.LOCAL));
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Favorites").findViewById(R.id.iv_play_list_menu));
        tapMenu(R.string.common_play);

        host.click(row(lists, "Favorites"));
        RecyclerView songs = host.find(R.id.recycler_view);
        host.click(row(songs, "Skyfall").findViewById(R.id.ivMenu));
        tapMenu(R.string.next_song);

        PlayService service = host.running(PlayService.class);
        assertEquals(Arrays.asList("Hello", "Skyfall", "Yellow"), titles(service.getPlayList()));
        assertEquals("Hello", service.getCurrentMusic().getTitle());
    }

    @Test
    public void theArtistsPageOpensAnArtistsSongsAndItsEditor() {
        song(1, "Hello", "Adele", Music.MusicType.LOCAL);
        song(2, "Skyfall", "Adele", Music.MusicType.LOCAL);
        song(3, "Yellow", "Coldplay", Music.MusicType.LOCAL);
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Local music"));
        openTab(R.id.tabLayout, 1);
        RecyclerView artists = host.find(R.id.recyclerView);
        assertEquals(2, artists.getAdapter().getItemCount());

        host.click(row(artists, "Adele"));

        assertTrue(host.top() instanceof LocalDetailActivity);
        assertShows("Hello");
        assertShows("Skyfall");
        assertFalse(host.texts().contains("Yellow"));
        // The avatar comes from the Last.fm replacement: its third picture when it has more.
        TestServers.idleUntil(() -> session.getArtistDao().queryBuilder()
                .where(ArtistDao.Properties.Artist.eq("Adele")).unique().getAvatarPath() != null);
        assertTrue(session.getArtistDao().queryBuilder().where(ArtistDao.Properties.Artist.eq("Adele")).unique()
                .getAvatarPath().endsWith("adele_large.png"));

        back();
        // Its row shows the picture the replacement served (Glide fades in a loaded picture only).
        ImageView avatar = row((RecyclerView) host.find(R.id.recyclerView), "Adele").findViewById(R.id.iv_cover);
        TestServers.idleUntil(() -> avatar.getDrawable() instanceof TransitionDrawable);
        host.click(row((RecyclerView) host.find(R.id.recyclerView), "Adele").findViewById(R.id.iv_menu));
        tapMenu(R.string.play_list_edit_info);
        assertTrue(host.top() instanceof ArtistEditActivity);
        assertShows("Adele");
    }

    @Test
    public void editOrderMovesASongByItsHandle() {
        PlayList favorites = list(PlayList.PlayListType.FAVORITE, song(1, "Hello", "Adele", Music.MusicType.LOCAL),
                song(2, "Yellow", "Coldplay", Music.MusicType.LOCAL), song(3, "Skyfall", "Adele", Music.MusicType.LOCAL));
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Favorites").findViewById(R.id.iv_play_list_menu));
        tapMenu(R.string.play_list_edit_order);
        RecyclerView songs = host.find(R.id.add_music_list);

        View first = row(songs, "Hello");
        drag(first.findViewById(R.id.handle_view), first.getHeight() * 3 / 2);
        // The back key ends in the screen's own finish() on Android (Robolectric's onBackPressed
        // goes around an overriding finish()).
        host.top().finish();
        host.advance(Duration.ofSeconds(1));

        List<PlayMusicTable> order = session.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(favorites.getPlayListId()))
                .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder).list();
        assertEquals(Arrays.asList(2L, 1L, 3L), Arrays.asList(order.get(0).getMusicId(),
                order.get(1).getMusicId(), order.get(2).getMusicId()));
    }

    /** Presses the view, moves the finger down by dy and lifts it, as a user drags. */
    private void drag(View handle, int dy) {
        assertTrue("the handle can't be pressed", handle.isShown() && handle.getWidth() > 0 && handle.getHeight() > 0);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        View window = host.window();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + dy * step / 4f, 0));
            host.advance(Duration.ofMillis(250));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.advance(Duration.ofMillis(500));
    }

    @Test
    public void aSongsDownloadEndsAsAFileInTheDownloadedList() {
        Music online = song(1, "Lofi Study Beats", "Lofi Girl", Music.MusicType.ONLINE);
        list(PlayList.PlayListType.FAVORITE, song(2, "Hello", "Adele", Music.MusicType.LOCAL), online);
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Favorites"));
        host.click(row((RecyclerView) host.find(R.id.recycler_view), "Lofi Study Beats").findViewById(R.id.ivMenu));

        tapMenu(R.string.common_download);
        // Wi-Fi only on mobile data: the dialog asks first, and OK turns Wi-Fi only off.
        assertShows(host.app.getString(R.string.download_only_wifi_tips));
        host.click(host.find(android.R.id.button1));
        TestServers.idleUntil(() -> online.isDownloaded(host.app) || session.getMusicDao().load(1L).isDownloaded(host.app));

        assertTrue(new File(online.getDownloadPath(host.app)).isFile());
        assertFalse(PreferenceUtils.getBoolean("WIFI_DOWNLOAD_ONLY", true));
        back();
        host.click(row(lists, "Download"));
        assertTrue(host.top() instanceof LikeActivity);
        openTab(R.id.tab_layout, 1);
        assertShows("Lofi Study Beats");
    }

    @Test
    public void declinedOnMobileDataTheSongWaitsInTheDownloadingListWithWifiOnlyKept() {
        Music online = song(1, "Lofi Study Beats", "Lofi Girl", Music.MusicType.ONLINE);
        PlayList download = list(PlayList.PlayListType.DOWNLOAD);
        list(PlayList.PlayListType.FAVORITE, online);
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Favorites"));
        host.click(row((RecyclerView) host.find(R.id.recycler_view), "Lofi Study Beats").findViewById(R.id.ivMenu));
        tapMenu(R.string.common_download);

        host.click(host.find(android.R.id.button2));

        assertTrue(PreferenceUtils.getBoolean("WIFI_DOWNLOAD_ONLY", false));
        assertEquals(1, session.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(download.getPlayListId())).count());
        assertFalse(new File(online.getDownloadPath(host.app)).exists());
        back();
        host.click(row(lists, "Download"));
        assertShows("Lofi Study Beats");
        assertShows(host.app.getString(R.string.like_tap_to_download));
    }

    @Test
    public void theDownloadingListShowsATasksProgressOnItsSongsRow() {
        Music online = song(1, "Lofi Study Beats", "Lofi Girl", Music.MusicType.ONLINE);
        list(PlayList.PlayListType.DOWNLOAD, online);
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Download"));
        LikeFragment downloading = null;
        for (Fragment fragment : ((AppCompatActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LikeFragment) {
                downloading = (LikeFragment) fragment;
            }
        }

        // MusicDownloader tags each task with its Music and hands the events on like this.
        BaseDownloadTask task = FileDownloader.getImpl().create(online.getDownloadUrl(host.app))
                .setTag(R.id.download_music_id, online);
        downloading.onProgress(task, 25, 100);

        View songRow = row((RecyclerView) host.find(R.id.recycler_view), "Lofi Study Beats");
        assertEquals("25%", ((TextView) songRow.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(songRow.findViewById(R.id.task_pb).isShown());
    }

    @Test
    public void aTickedYouTubePlayListIsImportedAndShownInMyMusic() {
        host.playServices("ann@gmail.com");
        shadowOf(host.app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, host.app.getString(R.string.library_import_youtube)));

        // The chooser lists the account's own playlists, which the token lets the app read; OK waits for a tick.
        TextView ok = host.find(R.id.dialog_youtube_import_ok_txt);
        assertFalse(ok.isEnabled());
        int offColour = ok.getCurrentTextColor();
        View roadTrip = (View) host.shown("Road Trip").getParent();
        host.click(roadTrip);
        assertTrue(ok.isEnabled());
        assertNotEquals(offColour, ok.getCurrentTextColor());
        host.click(roadTrip);
        assertFalse(ok.isEnabled());
        host.click(roadTrip);
        assertShows(host.app.getString(R.string.dialog_youtube_import_count, "1"));
        host.click(ok);
        back();

        assertTrue(row(lists, "Road Trip").isShown());
        assertFalse(host.texts().contains("My Favourites"));
    }

    @Test
    public void downloadAllAllowedWhenAskedAgainOffersTheListsSongs() {
        list(PlayList.PlayListType.FAVORITE, song(1, "Lofi Study Beats", "Lofi Girl", Music.MusicType.ONLINE));
        shadowOf(host.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Favorites"));
        host.click(host.find(R.id.floating_download));
        host.answerPermissions(false);
        host.click(host.find(R.id.dialog_permission_ok));
        host.answerPermissions(true);

        assertTrue(host.top() instanceof PlayListLikeAllActivity);
    }

    @Test
    public void downloadAllAddsTheChosenSongsToTheDownloads() {
        Music first = song(1, "Lofi Study Beats", "Lofi Girl", Music.MusicType.ONLINE);
        Music second = song(2, "Rainy Night Lofi", "Lofi Girl", Music.MusicType.ONLINE);
        PlayList download = list(PlayList.PlayListType.DOWNLOAD);
        list(PlayList.PlayListType.FAVORITE, first, second, song(3, "Hello", "Adele", Music.MusicType.LOCAL));
        RecyclerView lists = openMyLibrary();
        host.click(row(lists, "Favorites"));
        host.click(host.find(R.id.floating_download));
        assertFalse(host.texts().contains("Hello"));

        host.click(host.find(R.id.select_all));
        host.click(host.find(R.id.ok_btn));
        host.click(host.find(android.R.id.button1));
        TestServers.idleUntil(() -> new File(second.getDownloadPath(host.app)).isFile()
                && new File(first.getDownloadPath(host.app)).isFile());

        assertEquals(2, session.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(download.getPlayListId())).count());
    }
}
