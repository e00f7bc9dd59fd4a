package free.music.offline.music.apps.audio.songs.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.equalizer.EqualizerActivity;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;
import free.music.offline.music.apps.audio.songs.locker.ScreenLockViewActivity;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.receiver.MusicWidgetProvider;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.widget.CircleSeekBar;
import free.music.offline.music.apps.audio.songs.widget.FloatPlayerView;
import free.music.offline.music.apps.audio.songs.widget.NoisyFloatLayout;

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
import org.robolectric.shadows.ShadowSettings;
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
 * player's controls, the queue sheet, the lock screen's hot-word rope and play button, the playing
 * notification's buttons and the floating video window. Native graphics give the class a sandbox
 * of its own, so the app-wide singletons these screens start (the lock screen's clock receiver, the
 * float window's manager) do not carry into other test classes.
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
        // Four seconds of app time take the launch past the splash to MainActivity.
        host.advance(Duration.ofSeconds(4));
        // The PlayService the launch started; tests drive it directly and check its state.
        service = host.running(PlayService.class);
        // Inserted in this order: first, second and third are songs 0, 1 and 2 below.
        songs = new ArrayList<>(Arrays.asList(song("first"), song("second"), song("third")));
    }

    @After
    public void tearDown() {
        // Ad fill goes back on after each test.
        PlayerPlusAds.setNoFill(false);
    }


    /** A song of the library whose file Robolectric's MediaPlayer plays for 60 s. */
    private static Music song(String title) {
        // Artist and Album are inserted first so the ids they get on insert exist for the song.
        DaoSession session = DualDbManager.getInstance().getSession();
        String path = "/sdcard/Music/" + title + ".mp3";
        // The media info is registered under the file's path; without it the shadow MediaPlayer
        // has nothing to prepare for that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Artist artist = new Artist(null, "Band", null);
        session.getArtistDao().insert(artist);
        Album album = new Album(null, "Album", null);
        session.getAlbumDao().insert(album);
        // The song's duration, 60 000 ms, matches the 60 s the shadow player reports.
        Music music = new Music(Music.MusicType.LOCAL, null, title, artist.getArtistId(), album.getAlbumId(),
                60_000, path, title + ".mp3", 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(music);
        return music;
    }

    /** Plays the list as a list screen does and opens the player by the mini-player. */
    private void openPlayer(List<Music> list) {
        service.playList(list);
        // Half a second lets the service start the song and the mini-player show.
        host.advance(Duration.ofMillis(500));
        host.click(host.find(R.id.play_banner));
        assertTrue(host.top() instanceof PlayActivity);
    }

    private View queueRow(RecyclerView list, Music music) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View title = row.findViewById(R.id.tv_title);
            // contentEquals, since the view's text is a CharSequence, not necessarily a String.
            if (title != null && music.getTitle().contentEquals(((android.widget.TextView) title).getText())) {
                return row;
            }
        }
        // A missing row fails here rather than as a null click later.
        throw new AssertionError("no row of " + music.getTitle() + " in the queue");
    }

    @Test
    public void thePlayersControlsPlayPauseStepAndChangeTheMode() {
        openPlayer(songs);
        ImageView play = host.find(R.id.iv_play);
        // The play icon's drawable level is the player state's ordinal.
        assertEquals(PlayerState.STATE_PLAYING.ordinal(), play.getDrawable().getLevel());

        host.click(host.find(R.id.iv_next));
        assertEquals(songs.get(1), service.getCurrentMusic());
        assertEquals("second", ((android.widget.TextView) host.find(R.id.tv_title)).getText().toString());
        host.click(host.find(R.id.iv_prev));
        assertEquals(songs.get(0), service.getCurrentMusic());

        // The same button pauses and then resumes.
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
        // This opens the queue sheet that holds the recycler view below.
        host.click(host.find(R.id.iv_playing));
        RecyclerView list = host.find(R.id.recyclerView);

        host.click(queueRow(list, songs.get(2)));
        assertEquals(songs.get(2), service.getCurrentMusic());

        // Removing a song that is not playing leaves the current song as it was.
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

        // Clearing the queue also stops playback.
        host.click(host.find(R.id.iv_clear));
        assertTrue(service.getPlayList().isEmpty());
        assertFalse(service.isPlaying());
    }

    /**
     * Robolectric's equalizer has no level range and no band frequencies; this one has a device's,
     * -15 dB to +15 dB, its first band at 60 Hz.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Parameters are matched by their bytes in native order, as the effect receives them.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The level range comes back as two shorts in millibels: -1500 and 1500, i.e. -15 dB
            // and +15 dB.
            if (parameter.equals(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, Equalizer.PARAM_LEVEL_RANGE))) {
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                        .putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            // Eight bytes: the parameter id, then band 0.
            if (parameter.equals(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                    .putInt(0, Equalizer.PARAM_CENTER_FREQ).putInt(4, 0))) {
                // Centre frequencies are in milliHertz: 60 000 is 60 Hz, shown as "60HZ".
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, 60_000));
            }
            // Every other parameter keeps Robolectric's behaviour.
            return super.getDefaultParameter(parameter);
        }
    }

    @Test
    @Config(shadows = DeviceEqualizer.class)
    public void theEqualizersSwitchTurnsTheEffectsOnAndABandFollowsTheFinger() {
        // RECORD_AUDIO is granted before the player opens, so the equalizer screen does not meet a
        // permission request.
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openPlayer(songs);
        host.click(host.find(R.id.iv_equalizer));
        assertTrue(host.top() instanceof EqualizerActivity);
        // The mask stands over the controls while the effects are off.
        View mask = host.find(R.id.disable_mock);
        assertEquals(View.VISIBLE, mask.getVisibility());

        host.click(host.find(R.id.equalizer_on_off));
        assertTrue(service.equalizer.getEnabled());
        assertEquals(View.GONE, mask.getVisibility());

        View band = host.find(R.id.seekBar1);
        assertTrue(band.isShown() && band.getHeight() > 0);
        assertEquals("60HZ", ((TextView) host.find(R.id.textView1)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // Touching the band at its top (y = 0) sets its highest level, the 1500 of the range.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, 0, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, band.getWidth() / 2f, 0, 0));
        assertEquals(1500, service.getBandLevel(0));

        host.click(host.find(R.id.equalizer_on_off));
        assertFalse(service.equalizer.getEnabled());
        assertEquals(View.VISIBLE, mask.getVisibility());
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void theLockScreensRopeShowsAndItsPlayButtonPausesAndResumes() {
        openPlayer(songs);
        // This button opens the lock screen view.
        host.click(host.find(R.id.iv_low_power));
        assertTrue(host.top() instanceof ScreenLockViewActivity);
        // The hot words' curtain, filled at a phone's density, leaves its rope hanging on the screen.
        View rope = host.find(R.id.img_curtain_rope);
        host.waitFor(() -> rope.isShown() && rope.getGlobalVisibleRect(new Rect()));
        View play = host.find(R.id.play_btn);

        host.click(play);
        assertTrue(service.isPaused());
        // The lock screen's play button shows the playing state by being selected.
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
        // Notification id 1 is the one the service put in the foreground.
        Notification shown = shadowOf(manager).getNotification(1);
        assertTrue((shown.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());

        Notification.Action next = null;
        for (Notification.Action action : shown.actions) {
            // Every action has a title, so none is an empty button.
            assertFalse(action.title.toString().isEmpty());
            if (host.app.getString(R.string.play_next).contentEquals(action.title)) {
                next = action;
            }
        }
        assertNotNull(next);
        // Sending the action's PendingIntent is what a tap on the button does.
        next.actionIntent.send();
        host.settle();
        assertEquals(songs.get(1), service.getCurrentMusic());

        // Pausing takes the service out of the foreground.
        host.click(host.find(R.id.iv_play));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void theFloatingVideoWindowShowsOnTheHomeKeyAndItsNextAndCloseWork() {
        // The float window setting is on, so a video leaving the screen goes to the float window.
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        DaoSession session = DualDbManager.getInstance().getSession();
        // A VIDEO entry carries a video id where a song carries its file path.
        Music video = new Music(Music.MusicType.VIDEO, null, "clip", songs.get(0).getArtistId(), songs.get(0).getAlbumId(),
                100, "dQw4w9WgXcQ", "clip", 1, 1, 1, null, 0, false, 0);
        session.getMusicDao().insert(video);
        // Video, song, video: next from the float window lands on the song, and the player's next
        // brings the video and its window back.
        openPlayer(new ArrayList<>(Arrays.asList(video, songs.get(1), video)));

        // The broadcast the system sends when the home key is pressed.
        host.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.advance(Duration.ofMillis(500));
        View window = overlay(FloatPlayerView.class);
        assertNotNull(window);
        // The controls slide away after 3 s, and settling may let the app's clock run past that:
        // a touch on the window brings them back.
        touch(window);
        host.click(window.findViewById(R.id.next_button));
        assertEquals(songs.get(1), service.getCurrentMusic());

        host.click(host.find(R.id.iv_next));
        host.advance(Duration.ofMillis(500));
        // A new window view is shown for the video, so it is looked up again.
        window = overlay(FloatPlayerView.class);
        touch(window);
        host.click(window.findViewById(R.id.close_button));
        // Closing the window stops playback and takes the window away.
        assertTrue(service.isIdle());
        assertNull(overlay(FloatPlayerView.class));
    }

    @Test
    public void aVideoOnMobileDataWaitsForTheWifiOnlyDialogWhoseOkPlaysItOn() {
        // Robolectric's phone is on mobile data.
        PreferenceUtils.putBoolean("VIDEO_WIFI_ONLY", true);
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        Music video = new Music(Music.MusicType.VIDEO, null, "clip", songs.get(0).getArtistId(), songs.get(0).getAlbumId(),
                100, "dQw4w9WgXcQ", "clip", 1, 1, 1, null, 0, false, 0);
        DualDbManager.getInstance().getSession().getMusicDao().insert(video);
        // On mobile data with Wi-Fi only on, the video does not start; the service stays idle
        // until the dialog is answered.
        service.playList(new ArrayList<>(Arrays.asList(video)));
        host.advance(Duration.ofMillis(500));
        assertTrue(service.isIdle());

        host.shown(host.app.getString(R.string.settings_wifi_only_tips));
        host.click(host.find(R.id.tv_ok));
        assertFalse(service.isIdle());
        // The dialog's OK also turns the Wi-Fi only setting off.
        assertFalse(PreferenceUtils.getBoolean("VIDEO_WIFI_ONLY", true));
    }

    @Test
    public void theFavouriteButtonKeepsTheSongInTheFavourites() {
        openPlayer(songs);
        host.click(host.find(R.id.iv_favorites));

        assertTrue(host.find(R.id.iv_favorites).isSelected());
        // The icon changes at once; the favourite is stored in the database later, hence the wait.
        TestServers.idleUntil(() -> DualDbManager.getInstance().isMusicFavorite(songs.get(0)));
    }

    @Test
    public void theMoreMenusDeleteTakesTheSongOffTheQueueAndTheLibrary() {
        openPlayer(songs);
        host.click(host.find(R.id.iv_menu));
        RecyclerView entries = host.find(R.id.recyclerView);
        // Delete is the menu's last entry, as the text check confirms.
        View delete = entries.getChildAt(entries.getChildCount() - 1);
        assertEquals(host.app.getString(R.string.delete), ((TextView) delete.findViewById(R.id.tv_item)).getText().toString());
        host.click(delete.findViewById(R.id.menu_item));
        // The confirmation dialog's first (positive) button.
        host.click(host.find(android.R.id.button1));

        assertEquals(Arrays.asList(songs.get(1), songs.get(2)), service.getPlayList());
        // The song also leaves the library database, which happens later, hence the wait.
        TestServers.idleUntil(() -> DualDbManager.getInstance().getSession().getMusicDao().load(songs.get(0).getMusicId()) == null);
    }

    @Test
    public void draggingTheSeekBarMovesTheSong() {
        openPlayer(songs);
        SeekBar bar = host.find(R.id.sb_progress);
        // The middle of the track between the paddings: half of the 60 s song, 30 000 ms, within a
        // second.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, middle, bar.getHeight() / 2f, 0));
        host.settle();

        assertEquals(30_000, service.getCurrentPosition(), 1_000);
    }

    @Test
    public void theFullScreensNextButtonPlaysTheNextSong() {
        PreferenceUtils.putBoolean("settings_float_window_key", true);
        Music video = new Music(Music.MusicType.VIDEO, null, "clip", songs.get(0).getArtistId(), songs.get(0).getAlbumId(),
                100, "dQw4w9WgXcQ", "clip", 1, 1, 1, null, 0, false, 0);
        DualDbManager.getInstance().getSession().getMusicDao().insert(video);
        openPlayer(new ArrayList<>(Arrays.asList(video, songs.get(1))));
        host.click(host.find(R.id.iv_fullscreen));
        assertTrue(host.top() instanceof FullScreenActivity);

        host.click(host.find(R.id.iv_next));
        assertEquals(songs.get(1), service.getCurrentMusic());
    }

    @Test
    public void theMiniPlayersPlayButtonPausesAndItsListButtonOpensTheQueue() {
        // The player is not opened here; only the mini-player is used.
        service.playList(songs);
        host.advance(Duration.ofMillis(500));
        View play = host.find(R.id.play_banner).findViewById(R.id.iv_play);
        assertTrue(play.isSelected());

        // The container around the mini-player's play icon takes the click.
        host.click(host.find(R.id.iv_play_container));
        assertTrue(service.isPaused());
        assertFalse(play.isSelected());

        host.click(host.find(R.id.iv_play_list));
        host.click(queueRow((RecyclerView) host.find(R.id.recyclerView), songs.get(2)));
        assertEquals(songs.get(2), service.getCurrentMusic());
        assertTrue(play.isSelected());
    }

    /** The home screen holds the widget and taps its buttons (it has no window of the app's here). */
    @Test
    public void theHomeScreenWidgetsButtonsSkipAndPause() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(host.app);
        // The widget lives only in the shadow widget manager; its views are read and clicked
        // there.
        int widget = shadowOf(widgets).createWidget(MusicWidgetProvider.class, R.layout.music_widget_layout);
        service.playList(songs);
        host.advance(Duration.ofMillis(500));
        assertEquals("first", ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_title)).getText().toString());

        shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_next).performClick();
        host.settle();
        assertEquals(songs.get(1), service.getCurrentMusic());
        assertEquals("second", ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_title)).getText().toString());

        shadowOf(widgets).getViewFor(widget).findViewById(R.id.widget_play).performClick();
        host.settle();
        assertTrue(service.isPaused());
    }

    @Test
    public void theScreenGoingOffWhilePlayingBringsTheLockScreenThatSlidesAway() {
        // The lock screen setting is on, so the screen going off while playing brings it up.
        PreferenceUtils.putBoolean("settings_safe_lock_key", true);
        service.playList(songs);
        host.advance(Duration.ofMillis(500));
        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.settle();
        assertTrue(host.top() instanceof ScreenLockViewActivity);

        host.click(host.find(R.id.iv_next));
        assertEquals(songs.get(1), service.getCurrentMusic());
        View unlock = host.find(R.id.horizontalSlideUnlockView2);
        long now = SystemClock.uptimeMillis();
        float y = unlock.getHeight() / 2f;
        // A drag from x = 10 to 80 % of the width goes far enough to unlock.
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, unlock.getWidth() / 2f, y, 0));
        unlock.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, unlock.getWidth() * 0.8f, y, 0));
        host.settle();
        assertFalse(host.top() instanceof ScreenLockViewActivity);
        assertTrue(service.isPlaying());
    }

    @Test
    @Config(shadows = DeviceEqualizer.class)
    public void theEqualizersBassAndSurroundDialsAndAReverbPresetReachTheEffects() {
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openPlayer(songs);
        host.click(host.find(R.id.iv_equalizer));
        CompoundButton on = host.find(R.id.equalizer_on_off);
        // The switch may already be on from an earlier use; it is clicked only when off, so the
        // effects are not turned off.
        if (!on.isChecked()) {
            host.click(on);
        }

        // Right of a dial's centre is 225 of its arc's 270 degrees.
        for (int dial : new int[]{R.id.stress_bar, R.id.reverbpreset_bar}) {
            CircleSeekBar bar = host.find(dial);
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f, 0));
            // 225 of 270 degrees on a 0 to 1000 scale: 225 / 270 × 1000 ≈ 833.
            assertEquals(833, bar.getCurProcess());
        }
        assertEquals(833, service.getBassBoostStrength());
        assertEquals(833, service.getVirtualizerStrength());
        host.click(host.find(R.id.rb_large_room));
        assertEquals(PresetReverb.PRESET_LARGEROOM, service.presetReverb.getPreset());
    }

    @Test
    public void theHeadsetPopupOpensTheAppAndItsCloseButtonTakesItAway() {
        // The app may draw over other apps, which the headset popup needs.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceUtils.putBoolean("settings_headset_key", true);
        // The app goes to the background, so the popup shows over the home screen.
        host.home();
        // A state of 1 in the headset plug broadcast means a headset was plugged in.
        host.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        host.settle();
        host.click(overlay(NoisyFloatLayout.class).findViewById(R.id.noisy_close_btn));
        assertNull(overlay(NoisyFloatLayout.class));

        host.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        host.settle();
        // A tap on the popup's body (not its close button) opens the app and also takes the popup
        // away.
        host.click(((ViewGroup) overlay(NoisyFloatLayout.class)).getChildAt(0));
        assertNull(overlay(NoisyFloatLayout.class));
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(FreeMusicPlusApplication.getInstance().isActivityStarted());
    }

    private void touch(View window) {
        long now = SystemClock.uptimeMillis();
        // A tap at (100, 60), inside the window, brings its controls back.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 60, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 60, 0));
        host.settle();
    }

    /** The app's window of the given type over other apps (the float window, the headset popup), or null. */
    private View overlay(Class<? extends View> type) {
        WindowManager windows = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
        // The views the shadow window manager holds are the windows added over other apps.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }
}
