/*
 * Mutable wrapper for one boolean flag, public after construction.
 */
package free.music.offline.music.apps.audio.songs.event;

public class BooleanHolder {
    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled;
}
