/*
 * Declares four player states: idle, preparing, playing and paused.
 */
package free.music.offline.music.apps.audio.songs.enums;

public enum PlayerState {
    STATE_IDLE, STATE_PREPARING, STATE_PLAYING, STATE_PAUSE;
}
