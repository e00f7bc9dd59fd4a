/*
 * Shows one playlist's tracks as PlayMusicTable rows that can be reordered by dragging and removed
 * through onItemDismiss. Pressing a row's cover starts a drag through the ItemDragListener passed
 * to the constructor. Moves and dismissals come back through the ItemTouchListener methods. Each
 * move rewrites every entry's play order to its list index and sets a flag that isModified
 * reports.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemDragListener;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemTouchListener;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistManagerHolderBinding;
import free.music.offline.music.apps.audio.songs.musicstore.holder.PlayMusicTableHolder;

import java.util.Collections;

public class PlayListDragAdapter extends BaseItemAdapter<PlayMusicTable> implements ItemTouchListener {

    private final ItemDragListener touchHelper;
    /**
     * Becomes true on the first move and is never cleared in this class.
     */
    private boolean modified;

    @Override
    public void bindViewHolder(BindingViewHolder holder, int pos) {
        bindHolder((PlayMusicTableHolder) holder, pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((PlayMusicTableHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayListDragAdapter(ItemDragListener touchHelper) {
        this.touchHelper = touchHelper;
    }

    public PlayMusicTableHolder createHolder(ViewGroup parent, int viewType) {
        return new PlayMusicTableHolder(PlaylistManagerHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindHolder(final PlayMusicTableHolder holder, int position) {
        super.bindViewHolder(holder, position);
        holder.bind(items.get(position));
        holder.getCoverView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the down event starts the drag. Returning false leaves the touch
                // unconsumed, so other handlers still receive it.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    touchHelper.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries. For neighbouring positions, this is the same
        // as moving the row one step.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Renumbers the whole list so the orders run 0 to n-1 in display order. For example, after
        // swapping rows 2 and 3, the entry now at index 2 gets order 2.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPlayMusicOrder(i);
        }

        modified = true;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the row without renumbering the remaining orders or setting modified.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isModified() {
        return modified;
    }
}
