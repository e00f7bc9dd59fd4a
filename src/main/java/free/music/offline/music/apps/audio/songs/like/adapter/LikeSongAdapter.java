package free.music.offline.music.apps.audio.songs.like.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding;
import free.music.offline.music.apps.audio.songs.like.holder.LikeMusicHolder;

import java.util.ArrayList;

/**
 * The download centre's songs not downloaded yet; a song is added once and removed when done.
 */
public class LikeSongAdapter extends BaseItemAdapter<Music> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps a reference to this adapter so its menu button can reach the
        // item-select listener.
        LikeMusicHolder holder = new LikeMusicHolder(HolderLikingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setupViewHolder((BindingViewHolder) holder, position);
        ((LikeMusicHolder) holder).bind(items.get(position));
    }

    /**
     * Returns false when no list exists yet or the song is not in it. Neither method notifies the
     * adapter.
     */
    public boolean removeMusic(Music music) {
        return items != null && items.remove(music);
    }

    /**
     * The list is created on first use. Null songs and songs already present (by equals) are
     * refused and return false.
     */
    public boolean addMusic(Music music) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (music == null || items.contains(music)) {
            return false;
        }
        return items.add(music);
    }
}
