package free.music.offline.music.apps.audio.songs.base.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Starts a drag of the given row, typically from a touch on its handle.
 */
public interface ItemDragListener {
    /**
     * Called with the holder whose row should begin dragging now.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
