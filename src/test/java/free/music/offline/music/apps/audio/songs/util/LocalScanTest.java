package free.music.offline.music.apps.audio.songs.util;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * The local scan (MusicUtils.scanLocalMusic) against a MediaStore that answers fixed audio rows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalScanTest {

    /** MediaStore's audio table, as the scan reads it. */
    public static class AudioProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so tests can reach it
         * only through the class. setUp clears it, so rows never carry over from one test to the
         * next.
         */
        static final List<Map<String, Object>> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection, arguments and sort order are ignored, so every row comes back. The
            // 10-second cut asserted below is therefore not done by this provider.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the scan asks for that a row does not hold comes back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    private static void addRow(long id, String title, String path, long durationMs, long artistId, String artist,
                               long albumId, String album) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Audio.Media._ID, id);
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ARTIST_ID, artistId);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        row.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        row.put(MediaStore.Audio.Media.DATA, path);
        // The display name is taken from the path, so "/music/long.mp3" gives "long.mp3".
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        row.put(MediaStore.Audio.Media.SIZE, 1000L);
        row.put(MediaStore.Audio.Media.DURATION, durationMs);
        row.put(MediaStore.Audio.Media.DATE_ADDED, 1L);
        row.put(MediaStore.Audio.Media.DATE_MODIFIED, 2L);
        AudioProvider.rows.add(row);
    }

    @Before
    public void setUp() {
        ImmediateSchedulers.install();
        app = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
        AudioProvider.rows.clear();
        // Registered under MediaStore.AUTHORITY, so the scan's MediaStore queries reach
        // AudioProvider. The rows are cleared first, so only this test's rows are served.
        Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        ImmediateSchedulers.reset();
    }

    private static Set<String> titles(List<Music> musics) {
        Set<String> titles = new HashSet<>();
        for (Music music : musics) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    @Test
    public void scanStoresTracksOfTenSecondsOrMoreAndReturnsOnlyNewOnes() throws Exception {
        // The test without this grant expects nothing to be stored.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // These are real files on external storage. The assertion below expects only "one.mp3" to
        // be broadcast, so "two.MP3" (upper-case extension) and "notes.txt" are left out.
        new File(root, "one.mp3").createNewFile();
        new File(root, "two.MP3").createNewFile();
        new File(root, "notes.txt").createNewFile();
        // Durations 9999 and 10000 bracket the cut: 9999 ms is dropped and exactly 10000 ms is
        // kept, so the 10-second limit is inclusive.
        addRow(11, "Long song", "/music/long.mp3", 200000, 5, "Band", 7, "First album");
        addRow(12, "Jingle", "/music/jingle.mp3", 9999, 5, "Band", 7, "First album");
        addRow(13, "Ten seconds", "/music/ten.mp3", 10000, 6, "Solo", 8, "Second album");

        List<Music> first = MusicUtils.scanLocalMusic(app);

        assertEquals(titles(first), new HashSet<>(java.util.Arrays.asList("Long song", "Ten seconds")));
        DaoSession session = DualDbManager.getInstance().getSession();
        Music stored = session.getMusicDao().load(11L);
        assertNotNull(stored);
        assertEquals(Music.MusicType.LOCAL, stored.getMusicType());
        assertEquals("Band", stored.getArtist().getArtist());
        assertEquals("First album", stored.getAlbum().getAlbum());
        // The two artists are 5 and 6, and the two albums are 7 and 8. Jingle shares artist and
        // album with Long song, so these counts do not show whether a rejected track would store
        // its own.
        assertEquals(2, session.getArtistDao().count());
        assertEquals(2, session.getAlbumDao().count());
        // Only the lower-case audio file is handed to the media scanner.
        List<String> scanned = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                // For a file URI the last path segment is the file name.
                scanned.add(intent.getData().getLastPathSegment());
            }
        }
        assertEquals(java.util.Collections.singletonList("one.mp3"), scanned);

        // A second scan adds only what is new; a known path under a new MediaStore id is a duplicate.
        addRow(14, "New song", "/music/new.mp3", 60000, 5, "Band", 7, "First album");
        // Id 15 repeats the path of id 11, so it must be neither returned nor stored.
        addRow(15, "Long song again", "/music/long.mp3", 200000, 5, "Band", 7, "First album");

        List<Music> second = MusicUtils.scanLocalMusic(app);

        assertEquals(new HashSet<>(java.util.Collections.singletonList("New song")), titles(second));
        MusicDao musicDao = DualDbManager.getInstance().getSession().getMusicDao();
        // The three stored tracks are 11, 13 and 14: 12 is too short and 15 is a known path.
        assertEquals(3, musicDao.count());
        assertEquals(2, DualDbManager.getInstance().getSession().getArtistDao().count());
    }

    @Test
    public void scanWithoutReadPermissionStoresNothing() {
        // Robolectric does not grant READ_EXTERNAL_STORAGE unless the test grants it.
        addRow(11, "Long song", "/music/long.mp3", 200000, 5, "Band", 7, "First album");

        List<Music> found = MusicUtils.scanLocalMusic(app);

        assertTrue(found.isEmpty());
        assertEquals(0, DualDbManager.getInstance().getSession().getMusicDao().count());
    }
}
