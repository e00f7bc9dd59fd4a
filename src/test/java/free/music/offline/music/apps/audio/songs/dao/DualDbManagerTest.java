package free.music.offline.music.apps.audio.songs.dao;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The two databases and their system playlists, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class DualDbManagerTest {

    private Application app;

    @Before
    public void setUp() {
        // Installed before init and reset after each test, so that any work init schedules does
        // not run on other threads.
        ImmediateSchedulers.install();
        app = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        ImmediateSchedulers.reset();
    }

    /**
     * The type is stored as its enum ordinal. Reordering PlayListType would change the meaning of
     * rows already stored.
     */
    private static long count(DaoSession session, PlayList.PlayListType type) {
        return session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(type.ordinal())).count();
    }

    private static void assertOneOfEachSystemList(DaoSession session) {
        assertEquals(1, count(session, PlayList.PlayListType.FAVORITE));
        assertEquals(1, count(session, PlayList.PlayListType.RECENT_PLAY));
        assertEquals(1, count(session, PlayList.PlayListType.RECENT_ADD));
        assertEquals(1, count(session, PlayList.PlayListType.DOWNLOAD));
    }

    @Test
    public void bothDatabasesOpenWithExactlyOneOfEachSystemList() {
        DaoSession main = DualDbManager.getInstance().getSession();
        DaoSession backup = DualDbManager.getInstance().getBackupSession();

        assertOneOfEachSystemList(main);
        assertOneOfEachSystemList(backup);
        // A fresh database holds the four system lists and nothing else.
        assertEquals(4, main.getPlayListDao().count());
        assertEquals(4, backup.getPlayListDao().count());
        assertTrue(app.getDatabasePath("music-db").exists());
        assertTrue(app.getDatabasePath("backup-music-db").exists());
    }

    @Test
    public void reopeningKeepsTheFirstOfDuplicatedSystemLists() {
        PlayListDao dao = DualDbManager.getInstance().getSession().getPlayListDao();
        // These add a second FAVORITE and a second DOWNLOAD, plus one custom list. A second init
        // must drop the extra system lists and leave the custom one.
        dao.insert(new PlayList(null, "", 0L, "", PlayList.PlayListType.FAVORITE, 0L, 0L));
        dao.insert(new PlayList(null, "", 0L, "", PlayList.PlayListType.DOWNLOAD, 0L, 0L));
        dao.insert(new PlayList(null, "mine", 0L, "", PlayList.PlayListType.CUSTOM, 0L, 0L));

        DualDbManager.getInstance().init(app);

        DaoSession main = DualDbManager.getInstance().getSession();
        assertOneOfEachSystemList(main);
        assertEquals(1, count(main, PlayList.PlayListType.CUSTOM));
    }

    @Test
    public void resetDatabasesWipesAndReseedsOnlyTheBackup() {
        PlayList custom = new PlayList(null, "mine", 0L, "", PlayList.PlayListType.CUSTOM, 0L, 0L);
        DualDbManager.getInstance().getSession().getPlayListDao().insert(custom);
        // The id is cleared so the same entity goes into the backup database as a new row, instead
        // of carrying the key it got in the main database.
        custom.setPlayListId(null);
        DualDbManager.getInstance().getBackupSession().getPlayListDao().insert(custom);

        // The reset empties the backup and reseeds its four system lists. The main database keeps
        // its custom list.
        DualDbManager.getInstance().resetDatabases();

        DaoSession backup = DualDbManager.getInstance().getBackupSession();
        assertOneOfEachSystemList(backup);
        assertEquals(0, count(backup, PlayList.PlayListType.CUSTOM));
        assertEquals(1, count(DualDbManager.getInstance().getSession(), PlayList.PlayListType.CUSTOM));
    }
}
