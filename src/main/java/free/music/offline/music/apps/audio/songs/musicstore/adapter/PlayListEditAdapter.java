/*
 * Shows playlists as draggable rows and handles the item-touch callbacks that reorder or remove
 * them. Each bind installs a touch listener on the row's action view. On finger down, that
 * listener asks the ItemDragListener given to the constructor to start a drag. onItemMove then
 * swaps two entries, exchanges their playListOrder values and marks the order as changed, which
 * isOrderChanged reports. onItemDismiss removes a row without touching any order value.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemHolder;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemDragListener;
import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.ItemTouchListener;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.musicstore.holder.PlayListHolder2;

import java.util.Collections;

public class PlayListEditAdapter extends BaseItemAdapter<IPlayList> implements ItemTouchListener {
    /**
     * Becomes true on the first onItemMove and is read through isOrderChanged; nothing in this
     * class sets it back to false.
     */
    private boolean orderChanged;
    private final ItemDragListener dragListener;

    @Override
    public void setupViewHolder(BaseItemHolder holder, int position) {
        bindPlayListHolder((PlayListHolder2) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayListHolder((PlayListHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayListEditAdapter(ItemDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public PlayListHolder2 createHolder(ViewGroup parent, int viewType) {
        ItemSelectedMusicBinding itemSelectedMusicBinding = ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        PlayListHolder2 playListHolder = new PlayListHolder2(itemSelectedMusicBinding);
        playListHolder.setAdapter(this);
        return playListHolder;
    }

    public void bindPlayListHolder(final PlayListHolder2 holder, int position) {
        super.setupViewHolder(holder, position);
        holder.bind(items.get(position));
        // The listener is replaced on every bind, so a recycled holder always starts a drag for
        // the item it now shows.
        holder.getActionView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial finger-down starts a drag, so pressing the handle begins it at
                // once; moves and releases are ignored here. Returning false leaves the event
                // unconsumed for the view's normal handling.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView sees zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The two entries trade playListOrder values before the list swap. For example, moving
        // from 2 to 3 gives the item at 2 order 3 and the item at 3 order 2. Collections.swap then
        // puts each item at the index that matches its new order.
        items.get(fromPosition).setPlayListOrder(toPosition);
        items.get(toPosition).setPlayListOrder(fromPosition);
        Collections.swap(items, fromPosition, toPosition);
        // Tells RecyclerView about the move so the rows on screen follow the swapped list.
        notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Later items shift down one index but keep their playListOrder values as they were.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }
}
