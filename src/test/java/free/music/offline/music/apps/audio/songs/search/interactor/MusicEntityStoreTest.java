package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Saving an online track found by search (MusicEntityStore.saveMusic).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicEntityStoreTest {

    /** A search result as the online sources hand it over. */
    private static class Found implements MusicEntity {
        /**
         * Album id 0, a fixed duration and the ONLINE type mirror an online result that has no
         * stored rows yet.
         */
        final String title;
        final String artist;
        final String path;
        final String cover;

        Found(String title, String artist, String path, String cover) {
            this.title = title;
            this.artist = artist;
            this.path = path;
            this.cover = cover;
        }

        @Override public String getTitle() { return title; }
        @Override public String getArtistName() { return artist; }
        @Override public String getPath() { return path; }
        @Override public String getCoverPath() { return cover; }
        @Override public long getAlbumId() { return 0; }
        @Override public Music.MusicType getMusicType() { return Music.MusicType.ONLINE; }
        @Override public long getDuration() { return 180000; }
        @Override public String getDownloadPath(Context context) { return null; }
        @Override public boolean isDownloaded(Context context) { return false; }
        @Override public String getAvatarPath() { return "avatar.png"; }
        @Override public boolean isSelected() { return false; }
        @Override public void setSelect(boolean select) { }
        @Override public int getItemType() { return 0; }
        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { }
    }

    private DaoSession session;

    @Before
    public void setUp() {
        // Rx runs on the test thread so saves and queries happen in order. It is reset after each
        // test.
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

    @Test
    public void savingKeepsOneRowPerPathAndSharesArtistsByNameAndAlbumsByCover() {
        MusicStore<MusicEntity> store = MusicEntityStore.create();

        Music first = store.saveMusic(new Found("One", "Band", "https://host/1", "cover.jpg"), true);
        // The same path maps to the existing row. Its title stays "One", and the new artist
        // "Other" and cover "x.jpg" add no rows.
        Music again = store.saveMusic(new Found("One renamed", "Other", "https://host/1", "x.jpg"), true);
        // Same artist name and same cover, so this song reuses the first song's artist and album
        // rows.
        Music second = store.saveMusic(new Found("Two", "Band", "https://host/2", "cover.jpg"), true);
        // An empty artist name is stored as "<unknown>", and a null cover becomes an album with
        // cover "".
        Music nameless = store.saveMusic(new Found("Three", "", "https://host/3", null), true);

        assertEquals(first.getMusicId(), again.getMusicId());
        assertEquals("One", again.getTitle());
        assertEquals(3, session.getMusicDao().count());
        assertEquals(first.getArtistId(), second.getArtistId());
        assertEquals(first.getAlbumId(), second.getAlbumId());
        assertEquals("<unknown>", session.getArtistDao().load(nameless.getArtistId()).getArtist());
        assertEquals("", session.getAlbumDao().load(nameless.getAlbumId()).getCoverPath());
        // The two artists are "Band" and "<unknown>". The two albums are "cover.jpg" and "".
        assertEquals(2, session.getArtistDao().count());
        assertEquals(2, session.getAlbumDao().count());
    }

    @Test
    public void anUnsavedTrackGetsANegativeIdAndNoRows() {
        // With false the track is only built, not stored. Its id is negative, so it cannot collide
        // with a database row id.
        Music music = MusicEntityStore.create().saveMusic(new Found("One", "Band", "https://host/1", "cover.jpg"), false);

        assertTrue(music.getMusicId() < 0);
        // The artist name is kept on the object even though no artist row exists.
        assertEquals("Band", music.getArtistName());
        assertEquals(0, session.getMusicDao().count());
        assertEquals(0, session.getArtistDao().count());
        // The negative id finds no row.
        assertNull(session.getMusicDao().load(music.getMusicId()));
    }
}
