package free.music.offline.music.apps.audio.songs.service;

import free.music.offline.music.apps.audio.songs.ImmediateSchedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.talvivia.player.media.MediaPlayerImpl;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Local songs played through PlayService on Robolectric's MediaPlayer: play, next and previous, seek, pause and
 * resume, the play modes, completion, and the queue restored from RECENT_PLAY. The app's Application sets up the
 * preferences and the database, as PlayService expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeMusicPlusApplication.class)
public class PlayServiceTest {

    private Application app;
    private DaoSession session;
    private ServiceController<PlayService> controller;
    private PlayService service;

    @Before
    public void setUp() {
        ImmediateSchedulers.install();
        app = RuntimeEnvironment.getApplication();
        session = DualDbManager.getInstance().getSession();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ImmediateSchedulers.reset();
    }

    private void startService() {
        controller = Robolectric.buildService(PlayService.class).create();
        service = controller.get();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A local song in the library, with a file that Robolectric's MediaPlayer plays for the given time. */
    private Music song(String title, int durationMillis) {
        String path = "/sdcard/Music/" + title + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        Artist artist = new Artist(null, "Band", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "Album", null);
        session.getAlbumDao().insert(album);
        Music music = new Music(Music.MusicType.LOCAL, null, title, artist.getArtistId(), album.getAlbumId(),
                durationMillis, path, title + ".mp3", 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(music);
        return music;
    }

    private List<Music> threeSongs() {
        return new ArrayList<>(Arrays.asList(song("first", 10_000), song("second", 20_000), song("third", 30_000)));
    }

    private ShadowMediaPlayer audioShadow() throws Exception {
        Field field = MediaPlayerImpl.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return Shadow.extract((MediaPlayer) field.get(service.audioPlayer));
    }

    private String playingPath() throws Exception {
        return audioShadow().getDataSource().toString();
    }

    @Test
    public void localSongPlaysAndIsRecordedInRecentPlay() throws Exception {
        startService();
        List<Music> songs = threeSongs();

        service.playList(songs);
        idle(500);

        assertTrue(service.isPlaying());
        assertEquals(songs.get(0), service.getCurrentMusic());
        assertEquals(DataSource.toDataSource(songs.get(0).getPath()).toString(), playingPath());
        assertEquals(10_000, service.getDuration());
        assertEquals((long) songs.get(0).getMusicId(), PreferenceUtils.getCurrentMusicId());
        assertEquals(1, session.getPlayMusicTableDao().queryBuilder().list().size());
    }

    @Test
    public void nextAndPreviousWalkTheQueueAndWrapAtBothEnds() throws Exception {
        startService();
        List<Music> songs = threeSongs();
        service.playListAt(songs, 2);
        idle(500);
        assertEquals(songs.get(2), service.getCurrentMusic());

        service.playNext();
        idle(500);
        assertEquals(0, service.getCurrentIndex());
        assertTrue(service.isPlaying());
        assertEquals(DataSource.toDataSource(songs.get(0).getPath()).toString(), playingPath());

        service.playPrevious();
        idle(500);
        assertEquals(2, service.getCurrentIndex());
        assertEquals(songs.get(2), service.getCurrentMusic());

        service.playPrevious();
        idle(500);
        assertEquals(1, service.getCurrentIndex());
        assertTrue(service.isPlaying());
    }

    @Test
    public void seekPauseAndResume() throws Exception {
        startService();
        service.playList(threeSongs());
        idle(500);

        service.seekTo(6_000);
        idle(0);
        assertEquals(6_000, service.getCurrentPosition());

        service.pausePlayback();
        idle(1_000);
        assertTrue(service.isPaused());
        assertFalse(service.audioPlayer.isPlaying());
        assertEquals(6_000, service.getCurrentPosition());

        // resumePlayback toggles: from pause it starts again where it stopped
        service.resumePlayback();
        idle(1_000);
        assertTrue(service.isPlaying());
        assertTrue(service.getCurrentPosition() > 6_000);

        service.resumePlayback();
        idle(0);
        assertTrue(service.isPaused());
    }

    @Test
    public void seekIsIgnoredWhileNothingPlays() {
        startService();
        service.seekTo(5_000);
        assertTrue(service.isIdle());
        assertEquals(0, service.getCurrentPosition());
    }

    @Test
    public void playModeCyclesThroughLoopShuffleSingleAndSteersNext() throws Exception {
        startService();
        List<Music> songs = threeSongs();
        service.playListAt(songs, 1);
        idle(500);
        assertEquals(PlayMode.LOOP, service.getPlayMode());

        service.cyclePlayMode();
        idle(0);
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        for (int i = 0; i < 5; i++) {
            service.playNext();
            idle(300);
            assertTrue(service.getCurrentIndex() >= 0 && service.getCurrentIndex() < songs.size());
            assertEquals(songs.get(service.getCurrentIndex()), service.getCurrentMusic());
        }

        service.cyclePlayMode();
        idle(0);
        assertEquals(PlayMode.SINGLE, service.getPlayMode());
        int index = service.getCurrentIndex();
        service.playNext();
        idle(300);
        assertEquals(index, service.getCurrentIndex());
        service.playPrevious();
        idle(300);
        assertEquals(index, service.getCurrentIndex());

        service.cyclePlayMode();
        idle(0);
        assertEquals(PlayMode.LOOP, service.getPlayMode());
        assertEquals(0, PreferenceUtils.getPlayMode());
    }

    @Test
    public void completedSongMovesToTheNextAndSingleModeRepeatsIt() throws Exception {
        startService();
        List<Music> songs = threeSongs();
        service.playList(songs);
        idle(500);

        idle(10_000);
        assertEquals(1, service.getCurrentIndex());
        assertTrue(service.isPlaying());
        assertEquals(DataSource.toDataSource(songs.get(1).getPath()).toString(), playingPath());

        PreferenceUtils.setPlayMode(PlayMode.SINGLE.ordinal());
        idle(0);
        idle(20_500);
        assertEquals(1, service.getCurrentIndex());
        assertTrue(service.isPlaying());
    }

    @Test
    public void queueIsRestoredFromRecentPlayNewestFirstAtTheSavedSong() {
        List<Music> songs = threeSongs();
        PlayList recent = session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).unique();
        long now = System.currentTimeMillis();
        for (int i = 0; i < songs.size(); i++) {
            session.getPlayMusicTableDao().insert(new PlayMusicTable(null, recent.getPlayListId(), 0L, now + i,
                    songs.get(i).getMusicId(), 0L, 0L));
        }
        // a row whose song is gone is dropped from the table while the queue is read
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, recent.getPlayListId(), 0L, now + 10,
                9_999L, 0L, 0L));
        PreferenceUtils.saveCurrentMusicId(songs.get(0).getMusicId());

        startService();
        idle(0);

        assertEquals(Arrays.asList(songs.get(2), songs.get(1), songs.get(0)), service.getPlayList());
        assertEquals(2, service.getCurrentIndex());
        assertEquals(songs.get(0), service.getCurrentMusic());
        assertTrue(service.isIdle());
        assertEquals(3, session.getPlayMusicTableDao().queryBuilder().list().size());

        // playing from the restored queue starts the saved song
        service.resumePlayback();
        idle(500);
        assertTrue(service.isPlaying());
        assertEquals(songs.get(0), service.getCurrentMusic());
    }

    @Test
    public void sleepTimerCloseAtEndLetsTheSongFinishThenStops() throws Exception {
        startService();
        List<Music> songs = threeSongs();
        service.playList(songs);
        idle(500);

        controller.withIntent(new Intent("free.music.offline.music.apps.audio.songs.ACTION_TIMER_CLOSE")
                .putExtra("KEY_TIMER_CLOSE_END", true)).startCommand(0, 1);
        assertTrue(service.isPlaying());

        idle(10_000);
        assertTrue(service.isIdle());
        assertEquals(0, service.getCurrentIndex());
    }

    @Test
    public void sleepTimerCloseStopsAtOnceWithoutTheEndFlag() {
        startService();
        service.playList(threeSongs());
        idle(500);

        controller.withIntent(new Intent("free.music.offline.music.apps.audio.songs.ACTION_TIMER_CLOSE")).startCommand(0, 1);
        assertTrue(service.isIdle());
    }

    @Test
    public void aStartWhilePlayingKeepsThePlayingNotificationInTheForeground() {
        startService();
        service.playList(threeSongs());
        idle(500);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());

        // as the widget starts it through PlayService.launch
        controller.withIntent(new Intent("free.music.offline.music.apps.audio.songs.ACTION_WIDGET_ENABLE")).startCommand(0, 1);
        idle(500);
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void brokenSongIsDeletedAndTheNextOnePlays() throws Exception {
        startService();
        List<Music> songs = threeSongs();
        service.playListAt(songs, 1);
        idle(500);

        audioShadow().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1010);
        idle(500);

        assertEquals(Arrays.asList(songs.get(0), songs.get(2)), service.getPlayList());
        assertEquals(songs.get(2), service.getCurrentMusic());
        assertTrue(service.isPlaying());
        assertEquals(null, session.getMusicDao().load(songs.get(1).getMusicId()));
    }

    @Test
    public void aSongThatFailsToPlayGivesWayToTheOneAfterIt() throws Exception {
        startService();
        List<Music> songs = threeSongs();
        service.playListAt(songs, 1);
        idle(500);

        audioShadow().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        idle(500);

        assertEquals(Arrays.asList(songs.get(0), songs.get(2)), service.getPlayList());
        assertEquals(songs.get(2), service.getCurrentMusic());
        assertTrue(service.isPlaying());
    }
}
