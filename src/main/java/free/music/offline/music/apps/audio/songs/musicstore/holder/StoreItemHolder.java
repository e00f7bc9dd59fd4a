/*
 * Binds a BottomSheetItem to a menu row, showing its title and icon resources and forwarding
 * clicks to the adapter.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.view.View;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding;

public class StoreItemHolder extends BindingViewHolder<BottomSheetItem, HolderMenuBinding> {

    public StoreItemHolder(HolderMenuBinding binding) {
        super(binding);
    }

    @Override
    public void bind(BottomSheetItem item) {
        super.bind(item);
        binding.itemText.setText(item.titleRes);
        binding.itemImage.setImageResource(item.iconRes);
        binding.menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the title view and the current position. There is no null check, so the
                // adapter and its select listener must be set before the row is clicked.
                adapter.getOnItemSelectListener().onItemSelect(binding.itemText,
                    getLayoutPosition());
            }
        });
    }
}
