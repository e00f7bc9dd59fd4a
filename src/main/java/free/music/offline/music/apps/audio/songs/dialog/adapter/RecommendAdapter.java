/*
 * Binds RecommendItem entries into RecommendViewHolder rows inflated from the
 * RecommendHolderBinding layout. Both bind entry points route to bindItem, which applies the base
 * adapter's setup and then fills the row.
 */
package free.music.offline.music.apps.audio.songs.dialog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.RecommendHolderBinding;
import free.music.offline.music.apps.audio.songs.dialog.RecommendItem;
import free.music.offline.music.apps.audio.songs.dialog.holder.RecommendViewHolder;

public class RecommendAdapter extends BaseItemAdapter<RecommendItem> {

    /**
     * The casts hold because onCreateViewHolder creates only RecommendViewHolder instances.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setupViewHolder(BindingViewHolder holder, int position) {
        bindItem((RecommendViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendViewHolder) holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendViewHolder(parent, viewType);
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        RecommendHolderBinding binding = RecommendHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecommendViewHolder(binding);
    }

    public void bindItem(RecommendViewHolder holder, int position) {
        // Calls the base version directly; calling this.setupViewHolder would re-enter bindItem
        // and recurse without end.
        super.setupViewHolder(holder, position);
        holder.bind(items.get(position));
    }
}
