/*
 * Declares no members, so an instance carries only its type.
 */
package free.music.offline.music.apps.audio.songs.event;

public class EmptyHolder {
}
