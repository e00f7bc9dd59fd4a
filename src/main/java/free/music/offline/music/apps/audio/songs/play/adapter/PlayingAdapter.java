/*
 * Lists queue Music entries and marks one row as the current track. setPlayingState stores a
 * target adapter position and a playing flag. Each convert tells the holder whether its own
 * adapter position matches, so rows already on screen only change after a notify call.
 */
package free.music.offline.music.apps.audio.songs.play.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.play.holder.PlayingHolder;

import java.util.List;

public class PlayingAdapter extends BaseQuickAdapter<Music, PlayingHolder> {

    /**
     * Compared with holder adapter positions, which count header rows. The default 0 matches no
     * data row when a header sits at position 0.
     */
    private int highlightPosition;
    private boolean isPlaying;

    public PlayingAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    protected PlayingHolder createHolder(ViewGroup parent, int viewType) {
        return new PlayingHolder(HolderPlayingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindHolder(PlayingHolder viewHolder, Music item) {
        // bindData
        viewHolder.bind(item);
        viewHolder.setPlayingState(viewHolder.getAdapterPosition() == highlightPosition, isPlaying);
    }

    @Override
    protected void convert(PlayingHolder helper, Music item) {
        bindHolder(helper, item);
    }

    @Override
    protected PlayingHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Takes an adapter position, not a queue index; PlayingMusicDialog passes index + 1 to skip
     * its header.
     */
    public void setPlayingState(int currentPlayingPos, boolean isPlaying) {
        this.highlightPosition = currentPlayingPos;
        this.isPlaying = isPlaying;
    }
}
