package free.music.offline.music.apps.audio.songs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.data.CloudMusic;
import free.music.offline.music.apps.audio.songs.data.CloudPlayList;
import free.music.offline.music.apps.audio.songs.net.ApiClient;
import free.music.offline.music.apps.audio.songs.net.CloudService;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

/**
 * Cloud playlist sync against the app server's replacement: a new list gets its cloud id, its
 * songs get theirs, stored deletes all reach the server, the customized lists kept in the cloud
 * are stored, and nothing is sent while signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayListSyncTest {

    /** A provider session that is signed in (Google or Facebook sign-in cannot run here). */
    private static class SignedIn implements LoginHandler {
        @Override
        public boolean isLoggedIn() {
            return true;
        }

        @Override
        public void login(Activity activity) {
        }

        @Override
        public void logout() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    private DaoSession session;

    @Before
    public void setUp() throws IOException {
        TestServers.start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
        session = DualDbManager.getInstance().getSession();
        LoginManager.getInstance().setHandler(new SignedIn());
        PreferenceUtils.setToken("id-token");
        ApiClient.getService().authUser("google-789", "id-token", 1).toBlocking().single();
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().setHandler(null);
        PreferenceUtils.setToken("");
    }

    @Test
    public void aNewListAndItsSongsGetTheirCloudIds() {
        PlayList playList = new PlayList(null, "Road trip", System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
        session.getPlayListDao().insert(playList);

        assertTrue(CloudPlayListSync.uploadPlayList(playList).toBlocking().single());
        long mcId = playList.getCloudPlayListId();
        assertTrue(mcId > 0);
        assertEquals(mcId, session.getPlayListDao().load(playList.getPlayListId()).getCloudPlayListId());

        Artist artist = new Artist(null, "Adele", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "25", null);
        session.getAlbumDao().insert(album);
        Music song = new Music(Music.MusicType.ONLINE, 7L, "Hello", artist.getArtistId(), album.getAlbumId(), 367000,
                "YQHsXMglC9A", "Hello", 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(song);
        PlayMusicTable link = new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), song.getMusicId(), 0, 0);
        session.getPlayMusicTableDao().insert(link);

        assertTrue(CloudPlayListSync.syncPlayListMusic(CloudDataMapper.getInstance().buildCloudRequest(mcId, link)).toBlocking().single());
        assertTrue(link.getCloudMusicId() > 0);

        List<CloudPlayList> lists = ApiClient.getService().getCloudCategories().toBlocking().single().getData();
        assertEquals(1, lists.size());
        assertEquals("Road trip", lists.get(0).getName());
        List<CloudMusic> songs = ApiClient.getService().getCloudPlay(mcId).toBlocking().single().getData();
        assertEquals(1, songs.size());
        assertEquals("Hello", songs.get(0).getTitle());
    }

    @Test
    public void everyStoredDeleteReachesTheServerBeforeTheTasksAreCleared() {
        CloudService service = ApiClient.getService();
        service.authUser("google-deletes", "id-token", 1).toBlocking().single();
        long gone = service.createCloudCategory(0, 0, "", "Old").toBlocking().single().getData().getPlayListId();
        long kept = service.createCloudCategory(1, 0, "", "Gym").toBlocking().single().getData().getPlayListId();
        Map<String, Integer> songs = service.createCloudPlay("[{\"mc_id\":" + kept + ",\"music_id\":\"a\",\"title\":\"A\"},"
                + "{\"mc_id\":" + kept + ",\"music_id\":\"b\",\"title\":\"B\"}]").toBlocking().single().getData();
        PreferenceUtils.putString("DELETE_TASKS", "{\"deletePlayListTasks\":[" + gone + "],\"deleteMusicTasks\":["
                + "{\"playListId\":" + kept + ",\"musicIds\":[" + songs.get("a") + "]},"
                + "{\"playListId\":" + kept + ",\"musicIds\":[" + songs.get("b") + "]}]}");
        final boolean[] finished = {false};
        final PlaylistSyncer syncer = new PlaylistSyncer();
        syncer.setCallback(() -> finished[0] = true);
        syncer.add(PreferenceUtils.getDeleteTasks());

        syncer.syncFromCloud();
        TestServers.idleUntil(() -> !syncer.isActive());

        assertTrue(finished[0]);
        assertEquals(0, service.getCloudPlay(kept).toBlocking().single().getData().size());
        assertEquals(1, service.getCloudCategories().toBlocking().single().getData().size());
        assertNull(PreferenceUtils.getDeleteTasks());
    }

    @Test
    public void customizedListsAreStoredThoughOneIsNoLongerInTheCatalogue() {
        ApiClient.getService().authUser("google-classes", "id-token", 1).toBlocking().single();
        ApiClient.getService().createClassCustom(Arrays.asList(99L, 2L)).toBlocking().single();

        CloudPlayListSync.syncCloudData();
        TestServers.idleUntil(() -> session.getCustomizedMusicListDao().count() > 0);

        assertEquals("Rock", session.getCustomizedMusicListDao().loadAll().get(0).getName());
    }

    @Test
    public void signedOutNothingIsSent() {
        LoginManager.getInstance().setHandler(null);
        PlayList playList = new PlayList(null, "Gym", System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
        session.getPlayListDao().insert(playList);

        assertFalse(CloudPlayListSync.uploadPlayList(playList).toBlocking().single());
        assertEquals(0L, playList.getCloudPlayListId());
    }
}
