package free.music.offline.music.apps.audio.songs.musicstore;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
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
import free.music.offline.music.apps.audio.songs.musicstore.activity.AddSelectedMusicActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.ArtistEditActivity;
import free.music.offline.music.apps.audio.songs.musicstore.activity.EditPlayListActivity;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListFragment;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/**
 * The playlist screens of the library: the Playlists tab creates a list under a name no CUSTOM or
 * FAVORITE list holds and goes on to add songs to it; the edit screen renames a list; the
 * add-songs screen links the ticked songs to the list, skipping those it already holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeMusicPlusApplication.class)
public class PlayListScreensTest {

    private Application app;
    private DaoSession session;

    @Before
    public void setUp() {
        ImmediateSchedulers.install();
        app = RuntimeEnvironment.getApplication();
        // A screen the manifest does not declare cannot be started on a device.
        shadowOf(app).checkActivities(true);
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
        session = DualDbManager.getInstance().getSession();
    }

    @After
    public void tearDown() {
        ImmediateSchedulers.reset();
    }

    private PlayList playList(String name, PlayList.PlayListType type) {
        PlayList playList = new PlayList(null, name, System.currentTimeMillis(), "", type, 0L, 0L);
        session.getPlayListDao().insert(playList);
        return playList;
    }

    private Music music(long id, String title) {
        Artist artist = new Artist(null, "Band", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "Album", null);
        session.getAlbumDao().insert(album);
        Music music = new Music(Music.MusicType.LOCAL, id, title, artist.getArtistId(), album.getAlbumId(), 60000,
                "/music/" + title, title, 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(music);
        return music;
    }

    private List<PlayList> listsNamed(String name) {
        return DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListName.eq(name)).list();
    }

    private PlayListFragment openPlayListsTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayListFragment fragment = new PlayListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Types the name into the latest name dialog and presses OK. */
    private static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.create_playlist_et)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void creatingAPlayListStoresACustomListAndOpensAddingSongsToIt() {
        PlayListFragment fragment = openPlayListsTab();

        fragment.createPlayList();
        enterName("Road trip");

        List<PlayList> created = listsNamed("Road trip");
        assertEquals(1, created.size());
        assertEquals(PlayList.PlayListType.CUSTOM, created.get(0).getPlayListType());
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddSelectedMusicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((long) created.get(0).getPlayListId(), next.getLongExtra("playListId", 0));
        assertEquals(-1L, next.getLongExtra("selectPlayListId", 0));
    }

    @Test
    public void aNameACustomOrFavoriteListHoldsIsRefusedAndOneOnlyOtherListsHoldIsTaken() {
        playList("Gym", PlayList.PlayListType.CUSTOM);
        PlayList favorites = session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
        favorites.setPlayListName("Liked");
        session.getPlayListDao().update(favorites);
        playList("Imported", PlayList.PlayListType.YOUTUBE);
        PlayListFragment fragment = openPlayListsTab();

        for (String taken : new String[]{"Gym", "Liked"}) {
            fragment.createPlayList();
            enterName(taken);
            assertEquals(1, listsNamed(taken).size());
            assertEquals(app.getString(R.string.play_list_already_existed, taken), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        fragment.createPlayList();
        enterName("Imported");
        assertEquals(2, listsNamed("Imported").size());
    }

    @Test
    public void renamingAPlayListStoresTheNewName() {
        PlayList list = playList("Gym", PlayList.PlayListType.CUSTOM);
        Intent intent = new Intent(app, EditPlayListActivity.class).putExtra("PLAY_LIST_DATA", list);
        EditPlayListActivity activity = Robolectric.buildActivity(EditPlayListActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_name).performClick();
        enterName("Workout");

        assertEquals("Workout", DualDbManager.getInstance().getSession().getPlayListDao()
                .load(list.getPlayListId()).getPlayListName());
        assertEquals(0, listsNamed("Gym").size());
    }

    @Test
    public void renamingAnArtistStoresTheNewName() {
        Artist artist = session.getArtistDao().load(music(1, "Song").getArtistId());
        Intent intent = new Intent(app, ArtistEditActivity.class).putExtra("PLAY_LIST_DATA", artist);
        ArtistEditActivity activity = Robolectric.buildActivity(ArtistEditActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_name).performClick();
        enterName("Blur");

        assertEquals(1, session.getArtistDao().queryBuilder().where(ArtistDao.Properties.Artist.eq("Blur")).count());
    }

    @Test
    public void addingSongsLinksTheTickedOnesTheListDoesNotHoldYet() {
        PlayList list = playList("Mix", PlayList.PlayListType.CUSTOM);
        Music held = music(1, "held");
        music(2, "new");
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, list.getPlayListId(), 0,
                System.currentTimeMillis(), held.getMusicId(), 0, 0));
        Intent intent = new Intent(app, AddSelectedMusicActivity.class)
                .putExtra("playListId", list.getPlayListId()).putExtra("selectPlayListId", -1L);
        AddSelectedMusicActivity activity = Robolectric.buildActivity(AddSelectedMusicActivity.class, intent).setup().get();

        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.delete_selected).performClick();

        List<PlayMusicTable> links = DualDbManager.getInstance().getSession().getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(list.getPlayListId()))
                .orderAsc(PlayMusicTableDao.Properties.MusicId).list();
        assertEquals(2, links.size());
        assertEquals(Long.valueOf(1), links.get(0).getMusicId());
        assertEquals(Long.valueOf(2), links.get(1).getMusicId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
