/*
 * Reacts to system audio-focus changes on the music stream on behalf of a PlaybackController. A
 * caller takes focus with requestFocus, which registers this object as the listener, and gives it
 * back with abandonFocus. Between those calls, onAudioFocusChange pauses on a transient loss,
 * halves the stream volume on a duckable loss, and on regain resumes and restores the volume. Two
 * fields carry state from a loss callback to the next gain: whether the pause came from focus
 * loss, and the volume saved before ducking.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private PlaybackController playbackController;

    private AudioManager audioManager;
    /**
     * Set only when a transient loss paused active playback; read on gain so that a player the
     * user paused is not restarted, and cleared on every gain.
     */
    private boolean pausedByFocusLoss;
    /**
     * Stream volume captured just before ducking; 0 means no duck is pending, so a later gain
     * leaves the volume alone.
     */
    private int savedVolume;

    public AudioFocusHelper(PlaybackController playbackController) {
        this.playbackController = playbackController;
        // Looked up once from the controller's context, so getContext must already return a usable
        // Context when this helper is constructed.
        audioManager = (AudioManager) playbackController.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public boolean requestFocus() {
        // True only when the request is granted at once; any other result from requestAudioFocus
        // gives false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    @SuppressWarnings("deprecation")
    public void abandonFocus() {
        // After this, no further focus callbacks reach this listener until requestFocus is called
        // again.
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Called by AudioManager on audio focus changes and relays them to the
     * playback controller.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Resume needs both an idle player (neither preparing nor playing) and a pause caused
            // by focus loss. The volume restore is checked separately, and both fields are then
            // reset, so a gain with no loss before it changes nothing.
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (!isPlaybackActive() && pausedByFocusLoss) {
                    // resume using controller
                    playbackController.resumePlayback();
                }
                // restore previous volume after duck
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Restores only if the volume still equals the ducked value, e.g. saved 9 was
                // ducked to 9/2 = 4; if the stream reads 4 on gain it goes back to 9, but if the
                // user moved it to 6 it stays at 6.
                if (savedVolume > 0 && currentVolume == savedVolume / 2) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                pausedByFocusLoss = false;
                savedVolume = 0;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // permanent loss leaves playback untouched
                if (isPlaybackActive()) {
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Preparing counts as active (see isPlaybackActive), so a loss while buffering
                // also pauses and sets the flag.
                if (isPlaybackActive()) {
                    pauseForFocusLoss();
                    pausedByFocusLoss = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // should duck
                int currentVolu = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // A muted stream (0) is not ducked and nothing is saved, which keeps savedVolume
                // at 0 and skips the restore on gain.
                if (isPlaybackActive() && currentVolu > 0) {
                    savedVolume = currentVolu;
                    // Integer halving: a saved volume of 1 ducks to 0, and on gain 0 == 1/2 holds,
                    // so 1 is restored.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume / 2,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
        }
    }

    private boolean isPlaybackActive() {
        return (playbackController.isPreparing() || playbackController.isPlaying());
    }

    private void pauseForFocusLoss() {
        playbackController.pausePlayback();
    }
}
