/*
 * Supplies a RecyclerView adapter that shows Music items in the selectable-music row layout. Both
 * bind entry points, the base adapter's setupViewHolder and RecyclerView's onBindViewHolder, go
 * through the same bindSimpleHolder. That method applies the base setup and then binds the item at
 * the given position. createHolder inflates the row and links each new holder back to this
 * adapter.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.musicstore.holder.SelectableMusicHolder;

public class PlainPlayListAdapter extends BaseItemAdapter<Music> {
    @Override
    public void setupViewHolder(BaseItemHolder holder, int position) {
        // The cast holds as long as holders come from createHolder below, which only builds
        // SelectableMusicHolder instances.
        bindSimpleHolder((SelectableMusicHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSimpleHolder((SelectableMusicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectableMusicHolder createHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself; the parent is
        // passed only so the row's layout params resolve against it.
        ItemSelectedMusicBinding itemSelectedMusicBinding = ItemSelectedMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        SelectableMusicHolder simpleMusicHolder = new SelectableMusicHolder(itemSelectedMusicBinding);
        simpleMusicHolder.setAdapter(this);
        return simpleMusicHolder;
    }

    public void bindSimpleHolder(SelectableMusicHolder holder, int position) {
        // The base setup runs before the item is bound, and position must be a valid index into
        // the inherited items list.
        super.setupViewHolder(holder, position);
        holder.bind(items.get(position));
    }
}
