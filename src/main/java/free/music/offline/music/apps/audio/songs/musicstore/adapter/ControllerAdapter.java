/*
 * Renders BottomSheetItem entries as menu rows, each backed by a StoreItemHolder inflated from
 * HolderMenuBinding. The framework's onBindViewHolder and the base class's bindViewHolder both
 * route into bindHolder, so either path binds a row the same way: base binding first, then the
 * item at that position. Each created holder gets a reference to this adapter.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding;
import free.music.offline.music.apps.audio.songs.musicstore.holder.StoreItemHolder;

public class ControllerAdapter extends BaseItemAdapter<BottomSheetItem> {
    @Override
    public void bindViewHolder(BindingViewHolder holder, int pos) {
        bindHolder((StoreItemHolder) holder, pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((StoreItemHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StoreItemHolder createHolder(ViewGroup parent, int viewType) {
        StoreItemHolder holder = new StoreItemHolder(HolderMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    public void bindHolder(StoreItemHolder holder, int position) {
        // The super call runs the base binding without re-entering this class's bindViewHolder
        // override, which itself calls bindHolder.
        super.bindViewHolder(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }
}
