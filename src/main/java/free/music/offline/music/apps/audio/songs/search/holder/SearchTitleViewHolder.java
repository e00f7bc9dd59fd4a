/*
 * Binds a section-title row whose text is the string resource id in ContentItem.index. A clear
 * button is shown only for the keyword-record section, and a tap on it goes to the adapter's
 * item-select listener with the button and the row position.
 */
package free.music.offline.music.apps.audio.songs.search.holder;

import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemTitleBinding;
import free.music.offline.music.apps.audio.songs.data.ContentItem;

public class SearchTitleViewHolder extends BindingViewHolder<ContentItem, ItemTitleBinding> {
    public SearchTitleViewHolder(ItemTitleBinding binding) {
        super(binding);
    }

    @Override
    public void setData(ContentItem model) {
        super.setData(model);
        binding.titleText.setText(model.index);

        // Other titles hide the button with GONE, so it takes no space in the row.
        binding.clearButton.setVisibility(model.index == R.string.search_keyword_record ?
                View.VISIBLE : View.GONE);
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the clear button as the view, through the same callback that record rows
                // use with their remove button.
                adapter.getOnItemSelectListener().onItemSelect(binding.clearButton, getLayoutPosition());
            }
        });
    }
}
