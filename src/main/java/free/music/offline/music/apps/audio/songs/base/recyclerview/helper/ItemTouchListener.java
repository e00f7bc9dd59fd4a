package free.music.offline.music.apps.audio.songs.base.recyclerview.helper;

/**
 * Adapter side of drag-to-reorder and swipe-to-dismiss.
 */
public interface ItemTouchListener {
    /**
     * Both positions are adapter positions, read before the move.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
