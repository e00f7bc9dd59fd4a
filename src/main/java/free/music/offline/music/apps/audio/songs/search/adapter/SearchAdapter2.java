/*
 * Drives the search screen's mixed list of ListItem rows, where each item's getType value picks
 * one of three holder kinds built by createHolder. RecyclerView creation and binding are routed
 * through createHolder and setupViewHolder. Every created holder is handed this adapter, so its
 * click handlers can reach the shared SearchListener and the base item-select listener. removeItem
 * drops a single row and notifies only that position.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.data.ListItem;
import free.music.offline.music.apps.audio.songs.databinding.ItemTitleBinding;
import free.music.offline.music.apps.audio.songs.databinding.KeywordParentItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.SearchRecordHolderBinding;
import free.music.offline.music.apps.audio.songs.search.holder.HotWordViewHolder;
import free.music.offline.music.apps.audio.songs.search.holder.SearchTitleViewHolder;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchListener;

public class SearchAdapter2 extends BaseItemAdapter<ListItem> {
    /**
     * Set through setOnItemClickListener and read back by holders, such as the hot-word row,
     * through getListener; it stays null until set, so readers must check it.
     */
    private SearchListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only BindingViewHolder subclasses.
        setupViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item, so the item at this position must be
        // non-null; for example, an item whose getType returns 1 yields the hot-word holder.
        return items.get(position).getType();
    }

    // 0: section title, 1: hot words, anything else: a search record
    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        BindingViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new SearchTitleViewHolder(
                        ItemTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                ((SearchTitleViewHolder) holder).setAdapter(this);
                break;
            case 1:
                holder = new HotWordViewHolder(
                        KeywordParentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                ((HotWordViewHolder) holder).setAdapter(this);
                break;
            default:
                holder = new SearchRecordViewHolder(
                        SearchRecordHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                ((SearchRecordViewHolder) holder).setAdapter(this);
                break;
        }
        return holder;
    }

    @Override
    public void setupViewHolder(BindingViewHolder holder, int position) {
        // title rows skip the base setup
        if (getItemViewType(position) != 0)
            super.setupViewHolder(holder, position);
        // Binding runs for every row, title rows included, after the optional base setup.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView sees zero rows before any data arrives.
        return items == null ? 0 : items.size();
    }

    public void removeItem(int position) {
        // A null list and negative or out-of-range positions are ignored without throwing; with
        // three items, removeItem(3) does nothing while removeItem(2) removes the last row.
        if (items != null && position >= 0 && items.size() > position) {
            items.remove(position);
            // Notifying only the removed position lets RecyclerView animate that single row away.
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(SearchListener listener) {
        this.listener = listener;
    }

    public SearchListener getListener() {
        return listener;
    }
}
