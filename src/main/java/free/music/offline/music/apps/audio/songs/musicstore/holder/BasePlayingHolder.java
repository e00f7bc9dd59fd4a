/*
 * Base for the music store's row holders: it keeps the adapter that the row belongs to, so that
 * setData() in subclasses can ask it for the current mode and select state.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.databinding.ViewDataBinding;

import free.music.offline.music.apps.audio.songs.base.recyclerview.helper.BaseQuickHolder;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;

public class BasePlayingHolder<D, V extends ViewDataBinding> extends BaseQuickHolder<D, V> {
    protected BaseMusicStoreAdapter adapterHelper;

    public BasePlayingHolder(V binding, BaseMusicStoreAdapter adapterHelper) {
        super(binding);
        this.adapterHelper = adapterHelper;
    }
}
