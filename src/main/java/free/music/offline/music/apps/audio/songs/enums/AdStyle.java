/*
 * Enumerates six ad style constants; the enum declares nothing else.
 */
package free.music.offline.music.apps.audio.songs.enums;

public enum AdStyle {
    BANNER, BANNER_MAIN, FLOAT, FLOAT_NO_CONTROLLER, NONE, PLAY
}
