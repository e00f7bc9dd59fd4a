/*
 * Binds BottomSheetItem entries into drawer menu rows, each a DrawerItemViewHolder inflated from
 * MenuItemBinding and linked back to this adapter. Binding from either RecyclerView or the base
 * adapter lands in bindHolder, which applies the base binding and then the item. The row count
 * comes from the base class, because no getItemCount is declared here.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.MenuItemBinding;
import free.music.offline.music.apps.audio.songs.mainpage.holder.DrawerItemViewHolder;

public class MainPageAdapter extends BaseItemAdapter<BottomSheetItem> {

    @Override
    public void bindViewHolder(BindingViewHolder holder, int pos) {
        bindHolder((DrawerItemViewHolder) holder, pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((DrawerItemViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DrawerItemViewHolder createHolder(ViewGroup parent, int viewType) {
        DrawerItemViewHolder holder = new DrawerItemViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    public void bindHolder(DrawerItemViewHolder holder, int position) {
        // The explicit super call keeps this from re-entering the bindViewHolder override, which
        // itself calls bindHolder.
        super.bindViewHolder(holder, position);
        holder.bind(items.get(position));
    }
}
