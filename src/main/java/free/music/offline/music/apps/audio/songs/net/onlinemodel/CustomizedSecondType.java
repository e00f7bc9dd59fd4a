/*
 * Subtype of OnlineSecondType that adds no fields or methods of its own.
 */
package free.music.offline.music.apps.audio.songs.net.onlinemodel;

public class CustomizedSecondType extends OnlineSecondType{
}
