/*
 * Lists Music rows in MusicHolder views and marks the one that is currently playing.
 * setPlayingState records the playing id and two flags. bindHolder compares each row's id against
 * that id and passes the result to the holder, so a changed state appears only on rows that are
 * rebound afterwards.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistDetailHolderBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.musicstore.holder.MusicHolder;

public class MusicListAdapter extends BaseItemAdapter<Music> {
    /**
     * The value -1 means no current track until setPlayingState is called.
     */
    private long playingMusicId = -1;
    private boolean playing;

    @Override
    public void bindViewHolder(BindingViewHolder holder, int pos) {
        bindHolder((MusicHolder) holder, pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((MusicHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MusicHolder createHolder(ViewGroup parent, int viewType) {
        MusicHolder holder = new MusicHolder(PlaylistDetailHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.setAdapter(this);
        return holder;
    }

    public void bindHolder(MusicHolder holder, int position) {
        super.bindViewHolder(holder, position);
        holder.bind(items.get(position));
        // This is true only when playback is on and the ids match. For example, playingMusicId 42
        // with playing true highlights only rows whose music id is 42.
        boolean isPlaying = playing && playingMusicId == items.get(position).getMusicId();
        holder.setPlaying(isPlaying, selectable);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeMusic(Music music) {
        if (items.contains(music)) {
            // The index is read before removal, because afterwards it would point at the following
            // row. notifyItemRemoved then animates that slot away. With duplicates, indexOf and
            // remove both act on the first occurrence.
            int position = items.indexOf(music);
            items.remove(music);
            notifyItemRemoved(position);
        }
    }

    public void setPlayingState(long musicId, boolean playing, boolean animating) {
        this.playingMusicId = musicId;
        this.playing = playing;
        // The animating flag is stored in the inherited selectable field, which bindHolder
        // forwards to setPlaying.
        this.selectable = animating;
    }
}
