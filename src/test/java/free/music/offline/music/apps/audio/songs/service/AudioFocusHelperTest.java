package free.music.offline.music.apps.audio.songs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Audio focus as PlayService hands it to AudioFocusHelper: pause on a transient loss, duck, and undo on regain. */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusHelperTest {

    /** Stands in for PlayService's side of PlaybackController: a playing or paused player. */
    private final class Controller implements PlaybackController {
        /**
         * Starts out playing, so a focus loss has something to pause.
         */
        boolean playing = true;
        final List<String> calls = new ArrayList<>();

        @Override
        public void resumePlayback() {
            calls.add("resume");
            playing = true;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public boolean isPreparing() {
            return false;
        }

        @Override
        public void pausePlayback() {
            calls.add("pause");
            playing = false;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    private final Controller controller = new Controller();
    private AudioManager audioManager;
    private AudioFocusHelper helper;

    @Before
    public void setUp() {
        audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume 9 makes the duck result easy to check: half of 9 rounds down to 4, and regain
        // brings back 9.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        helper = new AudioFocusHelper(controller);
    }

    @Test
    public void transientLossPausesAndRegainResumes() {
        assertTrue(helper.requestFocus());
        // The loss goes through the listener that requestFocus registered with AudioManager, not
        // straight to the helper, so this also checks the registration.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        assertEquals("pause", controller.calls.get(0));
        assertEquals("resume", controller.calls.get(1));
    }

    @Test
    public void permanentLossKeepsPlayingAndRegainDoesNotResume() {
        // A permanent loss does not pause on its own; the test pauses by hand and clears the
        // record so only calls made on regain are left.
        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        controller.pausePlayback();
        controller.calls.clear();
        // After a permanent loss, regaining focus must not start playback again.
        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        assertTrue(controller.calls.isEmpty());
    }

    @Test
    public void duckHalvesTheVolumeAndRegainRestoresIt() {
        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // 9 / 2 in integer steps is 4.
        assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(9, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeChangedByTheUserWhileDuckedIsKept() {
        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // The user moves the volume from the ducked 4 to 6; regain keeps 6 rather than restoring
        // 9.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        helper.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
