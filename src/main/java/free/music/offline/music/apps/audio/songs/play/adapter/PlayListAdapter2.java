/*
 * Binds PlayList entries from the inherited items list to PlayListHolder2 rows. onCreateViewHolder
 * inflates HolderPlaylistBinding for every view type, and onBindViewHolder runs the base setup
 * before binding the entry at that position.
 */
package free.music.offline.music.apps.audio.songs.play.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlaylistBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.play.holder.PlayListHolder2;

import java.util.ArrayList;

public class PlayListAdapter2 extends BaseItemAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setupViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    public BindingViewHolder<PlayList, HolderPlaylistBinding> createHolder(ViewGroup parent, int viewType) {
        return new PlayListHolder2(HolderPlaylistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void setupViewHolder(BindingViewHolder holder, int position) {
        super.setupViewHolder(holder, position);
        // getItemCount returns 0 while items is null, so this is only reached for positions inside
        // the list.
        holder.bind(items.get(position));
    }

    /**
     * Null entries are ignored and the list is created on first add. Nothing is notified, so the
     * caller must refresh the adapter for the new row to appear.
     */
    public void addItem(PlayList item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
