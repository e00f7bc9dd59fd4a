package free.music.offline.music.apps.audio.songs.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.audiofx.Equalizer;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.equalizer.EqualizerActivity;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;
import free.music.offline.music.apps.audio.songs.locker.ScreenLockViewActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.widget.FloatPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * The player screens opened from the start as a user does (a later start, songs queued as the list
 * screens queue them, the mini-player tapped), used by clicks on their laid-out views: the
 * player's controls, the queue sheet, the lock screen's play button, the playing notification's
 * buttons and the floating video window. Native graphics give the class a sandbox of its own, so
 * the app-wide singletons these screens start (the lock screen's clock receiver, the float window's
 * manager) do not carry into other test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerScreensTest {

    private AppHost host;
    private PlayService service;
    private List<Music> songs;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // No ad fills: the later start goes from the splash to MainActivity without its ad.
        PlayerPlusAds.setNoFill(true);
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        host.launch();
        host.advance(Duration.ofSeconds(4));
        service = boundService();
        songs = new ArrayList<>(Arrays.asList(song("first"), song("second"), song("third")));
    }

    @After
    public void tearDown() {
        PlayerPlusAds.setNoFill(false);
    }

    private PlayService boundService() {
        final PlayService[] bound = new PlayService[1];
        host.app.bindService(new Intent(host.app, PlayService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((PlayService.PlayServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.settle();
        return bound[0];
    }

    /** A song of the library whose file Robolectric's MediaPlayer plays for 60 s. */
    private static Music song(String title) {
        DaoSession session = DualDbManager.getInstance().getSession();
        String path = "/sdcard/Music/" + title + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Artist artist = new Artist(null, "Band", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "Album", null);
        session.getAlbumDao().insert(album);
        Music music = new Music(Music.MusicType.LOCAL, null, title, artist.getArtistId(), album.getAlbumId(),
                60_000, path, title + ".mp3", 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(music);
        return music;
    }

    /** Plays the list as a list screen does and opens the player by the mini-player. */
    private void openPlayer(List<Music> list) {
        service.playList(list);
        host.advance(Duration.ofMillis(500));
        host.click(host.find(R.id.play_banner));
        assertTrue(host.top() instanceof PlayActivity);
    }

    private View queueRow(RecyclerView list, Music music) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View title = row.findViewById(R.id.tv_title);
            if (title != null && music.getTitle().contentEquals(((android.widget.TextView) title).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row of " + music.getTitle() + " in the queue");
    }

    @Test
    public void thePlayersControlsPlayPauseStepAndChangeTheMode() {
        openPlayer(songs);
        ImageView play = host.find(R.id.iv_play);
        assertEquals(PlayerState.STATE_PLAYING.ordinal(), play.getDrawable().getLevel());

        host.click(host.find(R.id.iv_next));
        assertEquals(songs.get(1), service.getCurrentMusic());
        assertEquals("second", ((android.widget.TextView) host.find(R.id.tv_title)).getText().toString());
        host.click(host.find(R.id.iv_prev));
        assertEquals(songs.get(0), service.getCurrentMusic());

        host.click(play);
        assertTrue(service.isPaused());
        assertEquals(PlayerState.STATE_PAUSE.ordinal(), play.getDrawable().getLevel());
        host.click(play);
        assertTrue(service.isPlaying());

        host.click(host.find(R.id.iv_mode));
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        assertEquals(PlayMode.SHUFFLE.ordinal(), ((ImageView) host.find(R.id.iv_mode)).getDrawable().getLevel());
    }

    @Test
    public void theQueueSheetPlaysTheTappedSongAndRemovesOne() {
        openPlayer(songs);
        host.click(host.find(R.id.iv_playing));
        RecyclerView list = host.find(R.id.recyclerView);

        host.click(queueRow(list, songs.get(2)));
        assertEquals(songs.get(2), service.getCurrentMusic());

        host.click(queueRow(list, songs.get(0)).findViewById(R.id.iv_remove));
        assertEquals(Arrays.asList(songs.get(1), songs.get(2)), service.getPlayList());
        assertEquals(songs.get(2), service.getCurrentMusic());
    }

    @Test
    public void theQueueSheetChangesTheModeAndClearsTheQueue() {
        openPlayer(songs);
        host.click(host.find(R.id.iv_playing));

        ImageView mode = host.find(R.id.iv_shuffle);
        host.click(mode);
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        assertEquals(PlayMode.SHUFFLE.ordinal(), mode.getDrawable().getLevel());

        host.click(host.find(R.id.iv_clear));
        assertTrue(service.getPlayList().isEmpty());
        assertFalse(service.isPlaying());
    }

    /** Robolectric's equalizer has no level range; this one has a device's, -15 dB to +15 dB. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            if (parameter.equals(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, Equalizer.PARAM_LEVEL_RANGE))) {
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = DeviceEqualizer.class)
    public void theEqualizersSwitchTurnsTheEffectsOnAndABandFollowsTheFinger() {
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openPlayer(songs);
        host.click(host.find(R.id.iv_equalizer));
        assertTrue(host.top() instanceof EqualizerActivity);
        View mask = host.find(R.id.disable_mock);
        assertEquals(View.VISIBLE, mask.getVisibility());

        host.click(host.find(R.id.equalizer_on_off));
        assertTrue(service.equalizer.getEnabled());
        assertEquals(View.GONE, mask.getVisibility());

        View band = host.find(R.id.seekBar1);
        assertTrue(band.isShown() && band.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, 0, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, band.getWidth() / 2f, 0, 0));
        assertEquals(1500, service.getBandLevel(0));

        host.click(host.find(R.id.equalizer_on_off));
        assertFalse(service.equalizer.getEnabled());
        assertEquals(View.VISIBLE, mask.getVisibility());
    }

    @Test
    public void theLockScreensPlayButtonPausesAndResumes() {
        openPlayer(songs);
        host.click(host.find(R.id.iv_low_power));
        assertTrue(host.top() instanceof ScreenLockViewActivity);
        View play = host.find(R.id.play_btn);

        host.click(play);
        assertTrue(service.isPaused());
        assertFalse(host.find(R.id.iv_play).isSelected());
        host.click(play);
        assertTrue(service.isPlaying());
        // The lock screen shows the player's state once a second.
        host.advance(Duration.ofSeconds(1));
        assertTrue(host.find(R.id.iv_play).isSelected());
    }

    @Test
    public void thePlayingNotificationIsTheForegroundOneAndItsNextButtonSkips() throws Exception {
        openPlayer(songs);
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertTrue((shown.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());

        Notification.Action next = null;
        for (Notification.Action action : shown.actions) {
            assertFalse(action.title.toString().isEmpty());
            if (host.app.getString(R.string.play_next).contentEquals(action.title)) {
                next = action;
            }
        }
        assertNotNull(next);
        next.actionIntent.send();
        host.settle();
        assertEquals(songs.get(1), service.getCurrentMusic());

        host.click(host.find(R.id.iv_play));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void theFloatingVideoWindowShowsOnTheHomeKeyAndItsNextAndCloseWork() {
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        DaoSession session = DualDbManager.getInstance().getSession();
        Music video = new Music(Music.MusicType.VIDEO, null, "clip", songs.get(0).getArtistId(), songs.get(0).getAlbumId(),
                100, "dQw4w9WgXcQ", "clip", 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(video);
        openPlayer(new ArrayList<>(Arrays.asList(video, songs.get(1), video)));

        host.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.advance(Duration.ofMillis(500));
        View window = floatWindow();
        assertNotNull(window);
        // The controls slide away after 3 s, and settling may let the app's clock run past that:
        // a touch on the window brings them back.
        touch(window);
        host.click(window.findViewById(R.id.next_button));
        assertEquals(songs.get(1), service.getCurrentMusic());

        host.click(host.find(R.id.iv_next));
        host.advance(Duration.ofMillis(500));
        window = floatWindow();
        touch(window);
        host.click(window.findViewById(R.id.close_button));
        assertTrue(service.isIdle());
        assertNull(floatWindow());
    }

    private void touch(View window) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 60, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 60, 0));
        host.settle();
    }

    private View floatWindow() {
        WindowManager windows = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatPlayerView) {
                return view;
            }
        }
        return null;
    }
}
