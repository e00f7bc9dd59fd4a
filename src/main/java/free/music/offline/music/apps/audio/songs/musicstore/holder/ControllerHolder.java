/*
 * Binds a section header row of the play-list screen: its expand arrow, its title with a song
 * count, and its add and sort buttons. The add button is hidden for the online section. In SELECT
 * mode, both buttons are removed at the end of setData(), which overrides the visibility set
 * earlier.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.entity.HeaderItem;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;

import java.util.List;

public class ControllerHolder extends BasePlayingHolder<HeaderItem, HolderPlayListControllerBinding> {
    public ControllerHolder(HolderPlayListControllerBinding binding, BaseMusicStoreAdapter adapterHelper) {
        super(binding, adapterHelper);
    }

    @Override
    public void setData(HeaderItem item) {
        super.setData(item);
        List<MultiItemEntity> subItems = item.getSubItems();
        // item.position holds a string resource id, so the online section is recognised by its
        // title string.
        if (item.position == R.string.play_list_online_title) {
            binding.addPlaylistButton.setVisibility(View.INVISIBLE);
        } else {
            binding.addPlaylistButton.setVisibility(View.VISIBLE);
            addOnClickListener(binding.addPlaylistButton.getId());
        }
        binding.sortButton.setVisibility(View.VISIBLE);
        addOnClickListener(binding.sortButton.getId());

        binding.arrowImage.setImageResource(item.isExpanded() ? R.mipmap.icon_down : R.mipmap.icon_right);
        // The title string is formatted with the sub-item count minus item.size. For example, 5
        // sub-items with size 1 show 4, and a null sub-item list shows 0.
        binding.playlistText.setText(context.getString(item.position,
            subItems == null
                ? 0
                : subItems.size() - item.size));

        // Runs last, so SELECT mode wins over the visibility set above; the click listeners stay
        // registered, but the buttons are gone.
        if (adapterHelper.getMode() == PlayListAdapter.Mode.SELECT) {
            binding.addPlaylistButton.setVisibility(View.GONE);
            binding.sortButton.setVisibility(View.GONE);
        }
    }
}
