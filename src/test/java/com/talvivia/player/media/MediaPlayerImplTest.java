package com.talvivia.player.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talvivia.player.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A local file played through the audio player as PlayService drives it (ShadowMediaPlayer). */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerImplTest {
    /**
     * Only the path is used: ShadowMediaPlayer answers from the media info registered for it, and
     * no file is read.
     */
    private static final String SONG = "/sdcard/Music/song.mp3";

    private MediaPlayerImpl player;
    private final List<String> events = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() {
        // MediaInfo(10_000, 100) gives a 10 s song that takes 100 ms to prepare, so idling 200 ms
        // gets past preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(10_000, 100));
        player = new MediaPlayerImpl(RuntimeEnvironment.getApplication());
        player.setPreparedListener(p -> events.add("prepared"));
        player.setReadyListener(() -> events.add("ready"));
        player.setCompletionListener(p -> events.add("completed"));
        player.setProgressListener(progress::add);
        player.setErrorListener((p, what, extra) -> {
            events.add("error " + what + "/" + extra);
            return true;
        });
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ShadowMediaPlayer shadow() throws Exception {
        // The wrapped player is reached through the private field "mediaPlayer"; renaming that
        // field breaks every test that calls shadow().
        Field field = MediaPlayerImpl.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return Shadow.extract((MediaPlayer) field.get(player));
    }

    @Test
    public void preparedSongStartsByItselfReportsReadyAndProgressThenCompletes() throws Exception {
        player.setDataSource(SONG);
        player.prepareAsync();
        // No start() is called: after preparing, the player starts itself, and the listeners fire
        // in the order prepared, then ready.
        idle(200);

        assertTrue(player.isPlaying());
        assertEquals("prepared", events.get(0));
        assertEquals("ready", events.get(1));
        assertEquals(10_000, player.getDuration());

        idle(1_000);
        assertFalse(progress.isEmpty());
        // Progress is reported as the playback position in milliseconds, so after 1 s of play the
        // last value is above 0.
        assertTrue(progress.get(progress.size() - 1) > 0);

        // Another 10 s takes the clock past the song's 10 000 ms duration, so completion has
        // fired.
        idle(10_000);
        assertTrue(events.contains("completed"));
        assertFalse(player.isPlaying());
    }

    @Test
    public void pauseStopsProgressAndSeekMovesThePosition() throws Exception {
        player.setDataSource(SONG);
        player.prepareAsync();
        idle(500);

        player.pause();
        // idle(0) runs whatever pause() posted, so the tick count is taken only after any last
        // pending tick.
        idle(0);
        int ticks = progress.size();
        idle(1_000);
        // A full second of paused time adds no progress ticks.
        assertEquals(ticks, progress.size());
        assertFalse(player.isPlaying());

        player.seekTo(6_000);
        idle(0);
        // A seek made while paused moves the position at once, to exactly 6 000 ms.
        assertEquals(6_000, player.getCurrentPosition());

        player.start();
        idle(400);
        assertTrue(player.isPlaying());
        // Progress after resuming counts from the seek point, so the last value is at least 6 000.
        assertTrue(progress.get(progress.size() - 1) >= 6_000);
    }

    @Test
    public void resetPlayerTakesTheNextSong() throws Exception {
        String next = "/sdcard/Music/next.mp3";
        // The next song prepares with no delay (0 ms), so 100 ms of idling is enough for it to
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        player.setDataSource(SONG);
        player.prepareAsync();
        idle(200);

        player.reset();
        player.setDataSource(next);
        player.prepareAsync();
        idle(100);

        assertTrue(player.isPlaying());
        assertEquals(3_000, player.getDuration());
        // After reset, the wrapped player holds the next song's data source.
        assertEquals(DataSource.toDataSource(next), shadow().getDataSource());
    }

    @Test
    public void playerErrorReachesTheErrorListener() throws Exception {
        player.setDataSource(SONG);
        player.prepareAsync();
        idle(200);
        // The what and extra values reach the listener unchanged; MEDIA_ERROR_UNKNOWN is 1.
        shadow().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1010);

        assertTrue(events.contains("error 1/-1010"));
    }

    @Test
    public void releasedPlayerReportsNothingMore() throws Exception {
        player.setDataSource(SONG);
        player.prepareAsync();
        // Released before the 100 ms preparation ends, the player must deliver no prepared, ready
        // or progress callback afterwards.
        player.release();
        idle(500);

        assertTrue(events.isEmpty());
    }
}
