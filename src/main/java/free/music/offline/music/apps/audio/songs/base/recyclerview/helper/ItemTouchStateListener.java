package free.music.offline.music.apps.audio.songs.base.recyclerview.helper;

/**
 * Holder side of a drag: told when its row is picked up and when it is let go.
 */
public interface ItemTouchStateListener {
    void onItemSelected();

    /**
     * Called when the row is let go, to undo what onItemSelected changed.
     */
    void onItemClear();
}
