/*
 * Callback with one no-argument method that tells a listener to update.
 */
package free.music.offline.music.apps.audio.songs.base;

public interface PlayListener {

    void onUpdate();
}
