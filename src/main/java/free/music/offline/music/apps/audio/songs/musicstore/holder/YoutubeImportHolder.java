/*
 * Holder for the import card. It adds no binding of its own and registers the card view's id with
 * addOnClickListener once, in the constructor.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;

public class YoutubeImportHolder extends BasePlayingHolder<MultiItemEntity, HolderImportYoutubeBinding> {

    public YoutubeImportHolder(HolderImportYoutubeBinding binding, BaseMusicStoreAdapter adapter) {
        super(binding, adapter);
        addOnClickListener(binding.cardView.getId());
    }
}
