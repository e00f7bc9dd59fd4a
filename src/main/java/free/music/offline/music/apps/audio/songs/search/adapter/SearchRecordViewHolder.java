/*
 * Binds one saved search keyword into a row and turns a tap on its remove button into an
 * item-select callback on the owning adapter, carrying the button view and the holder's current
 * layout position.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.view.View;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.SearchRecordHolderBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.SearchRecord;

public class SearchRecordViewHolder extends BindingViewHolder<SearchRecord, SearchRecordHolderBinding> implements View.OnClickListener {
    public SearchRecordViewHolder(SearchRecordHolderBinding binding) {
        super(binding);
    }

    @Override
    public void setData(SearchRecord model) {
        super.setData(model);
        binding.titleView.setText(model.getKeyWord());
        // The listener is reassigned on each bind, so a recycled holder keeps exactly one handler.
        binding.removeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // If no adapter has been set, or no select listener is registered, the tap is ignored.
        if (null != adapter) {
            BaseItemAdapter.ItemSelectListener listener = adapter.getOnItemSelectListener();
            if (listener != null)
                listener.onItemSelect(view, getLayoutPosition());
        }
    }
}
