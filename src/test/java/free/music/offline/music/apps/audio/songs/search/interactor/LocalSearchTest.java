package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Local keyword search over the stored songs and playlists.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest {

    private DaoSession session;

    @Before
    public void setUp() {
        // Rx runs on the calling thread, so toBlocking() gets results at once. It is reset after
        // each test so other tests see normal schedulers.
        ImmediateSchedulers.install();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
        session = DualDbManager.getInstance().getSession();
    }

    @After
    public void tearDown() {
        ImmediateSchedulers.reset();
    }

    /**
     * Each call inserts a fresh artist and album, even for a repeated name. The two Radiohead
     * songs therefore point to separate artist rows.
     */
    private void music(long id, String title, String artistName, String albumName) {
        Artist artist = new Artist(null, artistName, null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, albumName, null);
        session.getAlbumDao().insert(album);
        session.getMusicDao().insert(new Music(Music.MusicType.LOCAL, id, title, artist.getArtistId(),
                album.getAlbumId(), 60000, "/music/" + id, null, 1, 1, 1, null, 0, false, 0));
    }

    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void songSearchMatchesTitleArtistOrAlbumIgnoringCase() {
        music(1, "Blue Monday", "New Order", "Power");
        music(2, "Yellow", "Coldplay", "Parachutes");
        music(3, "Karma Police", "Radiohead", "OK Computer");
        music(4, "Creep", "Radiohead", "Pablo Honey");
        // queryMusics is stubbed to return nothing. Matches can then only come from the stored
        // rows that searchMusic reads.
        BaseMusicSearchSource<Music> source = new BaseMusicSearchSource<Music>() {
            @Override
            public Observable<List<Music>> queryMusics(boolean includeImportFolder, String path) {
                return Observable.empty();
            }
        };

        List<String> byArtist = new ArrayList<>();
        for (MusicEntity entity : source.searchMusic("radiohead").toBlocking().single()) {
            byArtist.add(entity.getTitle());
        }
        List<String> byTitleOrAlbum = new ArrayList<>();
        // The upper-case "MON" still matches "Blue Monday", which shows that case is ignored.
        for (MusicEntity entity : source.searchMusic("MON").toBlocking().single()) {
            byTitleOrAlbum.add(entity.getTitle());
        }

        // Both lists are sorted because the order of results is not fixed.
        assertEquals(sorted(byArtist), sorted(new ArrayList<>(java.util.Arrays.asList("Creep", "Karma Police"))));
        assertEquals(Collections.singletonList("Blue Monday"), byTitleOrAlbum);
        // A word with no match still emits one empty list. single() would fail if nothing were
        // emitted.
        assertEquals(0, source.searchMusic("jazz").toBlocking().single().size());
    }

    @Test
    public void playListSearchMatchesNamesIgnoringCase() {
        session.getPlayListDao().insert(new PlayList(null, "Summer Hits", 0L, "", PlayList.PlayListType.CUSTOM, 0L, 0L));
        session.getPlayListDao().insert(new PlayList(null, "Winter", 0L, "", PlayList.PlayListType.CUSTOM, 1L, 0L));
        LocalPlayListInteractor interactor = new LocalPlayListInteractor() {
            @Override
            public Observable<List<IPlayList>> queryMusics(boolean includeImportFolder, String path) {
                return Observable.empty();
            }
        };

        // The lower-case "summer" matches "Summer Hits".
        List<PlayList> found = interactor.searchPlayLists("summer").toBlocking().single();

        assertEquals(1, found.size());
        assertEquals("Summer Hits", found.get(0).getPlayListName());
        assertEquals(0, interactor.searchPlayLists("autumn").toBlocking().single().size());
    }
}
