/*
 * Shows OnlinePlayList entries as checkable rows and answers questions about their check state.
 * Every row uses a single view type and an OnlinePlayListHolder2. One entry may be flagged isAll:
 * isAllChecked and getCheckedCount skip it, while hasChecked, checkAll and uncheckAll treat it
 * like any other entry. The check methods change only the model flags and make no notify call.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.DialogYoutubeImportItemBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.musicstore.holder.OnlinePlayListHolder2;

public class OnlinePlayListAdapter extends BaseItemAdapter<OnlinePlayList> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Routes framework binding to the bindViewHolder override below, which runs the base
        // binding and then binds the entry.
        bindViewHolder((BindingViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With a single type, every row is built by createHolder in the same way.
        return 0;
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        return new OnlinePlayListHolder2(DialogYoutubeImportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindViewHolder(BindingViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isAllChecked() {
        // The flag starts true, so an empty list, or one holding only the isAll entry, counts as
        // all checked. For example, isAll plus A checked and B unchecked gives false.
        boolean isAll = true;
        for (OnlinePlayList onlinePlayList : items) {
            // Entries that are neither the "all" entry nor checked clear the flag
            isAll = !onlinePlayList.isAll && !onlinePlayList.checked ? false : isAll;
        }
        return isAll;
    }

    public boolean hasChecked() {
        // Unlike getCheckedCount, this also counts a checked isAll entry.
        for (OnlinePlayList onlinePlayList : items) {
            if (onlinePlayList.checked) {
                return true;
            }
        }
        return false;
    }

    public void checkAll() {
        for (OnlinePlayList onlinePlayList : items) {
            onlinePlayList.checked = true;
        }
    }

    public void uncheckAll() {
        for (OnlinePlayList onlinePlayList : items) {
            onlinePlayList.checked = false;
        }
    }

    public int getCheckedCount() {
        int count = 0;
        for (OnlinePlayList onlinePlayList : items) {
            // Skips the isAll entry, so the count covers real playlists only.
            if (onlinePlayList.isAll) {
                continue;
            }
            if (onlinePlayList.checked) {
                count++;
            }
        }
        return count;
    }
}
