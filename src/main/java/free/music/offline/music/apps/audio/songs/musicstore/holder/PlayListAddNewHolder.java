/*
 * Holds the row for adding a new play list. setData() adds nothing to the base holder's binding,
 * so this row, unlike its siblings, does not check the adapter's mode or the playing state.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import free.music.offline.music.apps.audio.songs.databinding.ItemPlayListAddNewBinding;
import free.music.offline.music.apps.audio.songs.musicstore.entity.ItemTypeEntity;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;

public class PlayListAddNewHolder extends
    BasePlayingHolder<ItemTypeEntity, ItemPlayListAddNewBinding> {
    public PlayListAddNewHolder(ItemPlayListAddNewBinding itemOnlinePlayListBinding, BaseMusicStoreAdapter adapterHelper) {
        super(itemOnlinePlayListBinding, adapterHelper);
    }

    @Override
    public void setData(ItemTypeEntity data) {
        super.setData(data);
    }
}
