package free.music.offline.music.apps.audio.songs.util;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.musicstore.repository.LocalPlayListRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Playlist jobs of the library: delete, reorder, remove a song (a favourite stays one), toggle a
 * favourite.
 */
/** The app's Application: online rows keep their cached files in its media cache. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication.class)
public class PlayListJobsTest {

    private Application app;
    private DaoSession session;

    @Before
    public void setUp() {
        ImmediateSchedulers.install();
        app = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
        session = DualDbManager.getInstance().getSession();
    }

    @After
    public void tearDown() {
        ImmediateSchedulers.reset();
    }

    private Music music(long id, String title, Music.MusicType type) {
        Artist artist = new Artist(null, "Band", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "Album", null);
        session.getAlbumDao().insert(album);
        Music music = new Music(type, id, title, artist.getArtistId(), album.getAlbumId(), 60000,
                "/music/" + title, title, 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(music);
        return music;
    }

    private PlayList playList(String name, PlayList.PlayListType type, long order) {
        PlayList playList = new PlayList(null, name, System.currentTimeMillis(), "", type, order, 0L);
        session.getPlayListDao().insert(playList);
        return playList;
    }

    private PlayList systemList(PlayList.PlayListType type) {
        return DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(type.ordinal())).unique();
    }

    private void link(PlayList playList, Music music) {
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, playList.getPlayListId(), 0,
                System.currentTimeMillis(), music.getMusicId(), 0, 0));
    }

    private long links(PlayList playList) {
        return DualDbManager.getInstance().getSession().getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())).count();
    }

    @Test
    public void deletingAPlayListRemovesItAndItsSongLinksOnly() {
        Music song = music(1, "song", Music.MusicType.LOCAL);
        PlayList doomed = playList("Road trip", PlayList.PlayListType.CUSTOM, 0);
        PlayList kept = playList("Gym", PlayList.PlayListType.CUSTOM, 1);
        link(doomed, song);
        link(kept, song);

        MusicUtils.deletePlayLists(DualDbManager.getInstance().getSession().getPlayListDao().load(doomed.getPlayListId()))
                .subscribe(new SimpleSubscriber<>());

        DaoSession fresh = DualDbManager.getInstance().getSession();
        assertNull(fresh.getPlayListDao().load(doomed.getPlayListId()));
        assertEquals(0, links(doomed));
        assertEquals(1, links(kept));
        assertNotNull(fresh.getMusicDao().load(1L));
    }

    @Test
    public void reorderingNumbersTheListsInTheGivenOrder() {
        PlayList a = playList("A", PlayList.PlayListType.CUSTOM, 0);
        PlayList b = playList("B", PlayList.PlayListType.CUSTOM, 1);
        PlayList c = playList("C", PlayList.PlayListType.YOUTUBE, 2);
        LocalPlayListRepository repository = new LocalPlayListRepository();

        repository.savePlayListOrder(new ArrayList<>(Arrays.asList(c, a, b)));

        List<PlayList> loaded = repository.loadPlayLists().toBlocking().single();
        assertEquals(Arrays.asList("C", "A", "B"), Arrays.asList(loaded.get(0).getPlayListName(),
                loaded.get(1).getPlayListName(), loaded.get(2).getPlayListName()));
        assertEquals(2, DualDbManager.getInstance().getSession().getPlayListDao().load(b.getPlayListId()).getPlayListOrder());
    }

    @Test
    public void removingASongDropsItsLinkAndOnlineRowsNothingElseLinks() {
        PlayList list = playList("Mix", PlayList.PlayListType.CUSTOM, 0);
        Music local = music(1, "local", Music.MusicType.LOCAL);
        Music online = music(2, "online", Music.MusicType.ONLINE);
        Music shared = music(3, "shared", Music.MusicType.ONLINE);
        link(list, local);
        link(list, online);
        link(list, shared);
        link(systemList(PlayList.PlayListType.FAVORITE), shared);
        PlayList loadedList = DualDbManager.getInstance().getSession().getPlayListDao().load(list.getPlayListId());

        for (long id : new long[]{1, 2, 3}) {
            MusicUtils.removeMusicFromPlayList(loadedList,
                    DualDbManager.getInstance().getSession().getMusicDao().load(id), app);
        }

        DaoSession fresh = DualDbManager.getInstance().getSession();
        assertEquals(0, links(list));
        assertNotNull(fresh.getMusicDao().load(1L));
        assertNull(fresh.getMusicDao().load(2L));
        assertNotNull(fresh.getMusicDao().load(3L));
        assertTrue(fresh.getMusicDao().load(3L).getNeedCache());
    }

    @Test
    public void removingAFavouriteFromAnotherListKeepsItAFavourite() {
        Music song = music(1, "song", Music.MusicType.LOCAL);
        PlayList list = playList("Mix", PlayList.PlayListType.CUSTOM, 0);
        link(list, song);
        MusicUtils.toggleFavorite(song);

        MusicUtils.removeMusicFromPlayList(list, song, app);

        assertEquals(0, links(list));
        assertEquals(1, links(systemList(PlayList.PlayListType.FAVORITE)));
        assertTrue(DualDbManager.getInstance().isMusicFavorite(song));
    }

    @Test
    public void togglingAFavouriteAddsThenRemovesIt() {
        Music song = music(1, "song", Music.MusicType.LOCAL);
        PlayList favorites = systemList(PlayList.PlayListType.FAVORITE);

        MusicUtils.toggleFavorite(song);

        assertEquals(1, links(favorites));
        assertTrue(DualDbManager.getInstance().isMusicFavorite(song));
        assertEquals(1, PreferenceUtils.getInt("score_favorite_count", 0));

        MusicUtils.toggleFavorite(song);

        assertEquals(0, links(favorites));
        assertFalse(DualDbManager.getInstance().isMusicFavorite(song));
        assertEquals(1, PreferenceUtils.getInt("score_favorite_count", 0));
    }
}
