package free.music.offline.music.apps.audio.songs.service;

/**
 * A PlayService listener shown as a dialog, which the player screen can close safely at any time.
 */
public interface PlayerListener extends PlayServiceListener {

    void dismissSafely();
}
