/*
 * Binds Music items into song rows through the BRVAH draggable adapter, using a layout supplied by
 * the caller. Each bind sets the cover, title, artist name, download mark, video badge and playing
 * indicator. setPlayingState only stores the playing id and flags; rows pick them up when they are
 * next bound.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class SongsAdapter extends BaseItemDraggableAdapter {
    /**
     * The value -1 means no track; while playing is false, no row is marked in any case.
     */
    private long playingMusicId = -1;
    private boolean playing;
    private boolean animating;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSong(helper, (Music) item);
    }

    public SongsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindSong(final BaseViewHolder holder, Music music) {
        ImageView coverView = holder.getView(R.id.ivCover);
        // Loads the cover as a 24 dp square with 2 dp rounded corners and a cross-fade. The
        // default round cover shows while loading and on error.
        com.bumptech.glide.Glide.with(coverView)
                .load(CoverUtils.getCoverModel(music))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.ic_default_cover_round)
                        .error(R.drawable.ic_default_cover_round)
                        .override(ScreenUtils.dpToPx(24.0F), ScreenUtils.dpToPx(24.0F))
                        .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(2.0F))))
                .into(coverView);
        holder.setText(R.id.tvName, music.getTitle())
                .addOnClickListener(R.id.ivMenu);

        // The author text is filled in from the observable's emissions rather than set directly.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>(){
            @Override
            public void onNext(String s) {
                super.onNext(s);
                holder.setText(R.id.tvAuthor, s);
            }
        });
        TextView tvAuthor = holder.getView(R.id.tvAuthor);
        // A recycled row may still show the flag from another song, so the else branch clears the
        // drawables.
        if (music.isDownloaded(mContext)) {
            tvAuthor.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_downloaded_flag, 0, 0, 0);
        } else {
            tvAuthor.setCompoundDrawables(null, null, null, null);
        }

        holder.setVisible(R.id.iv_video, music.getMusicType() == Music.MusicType.VIDEO);

        ImageView ivPlaying = holder.itemView.findViewById(R.id.iv_anim);
        // The drawable is set again on every bind, and the cast below requires it to be an
        // AnimationDrawable.
        ivPlaying.setImageResource(R.drawable.playing_anim);

        // Compares ids with Long.equals. For example, id 42 with playing true shows the indicator
        // and selects the row for a song whose id is 42.
        boolean isSelected = playing && Long.valueOf(playingMusicId).equals(music.getMusicId());
        ivPlaying.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(isSelected);

        AnimationDrawable ad = (AnimationDrawable) ivPlaying.getDrawable();
        // Whether the animation starts or stops depends only on animating, even on rows where the
        // indicator is hidden.
        if (animating) {
            ad.start();
        } else {
            ad.stop();
        }
    }

    public void setPlayingState(long musicId, boolean playing, boolean animating) {
        this.playingMusicId = musicId;
        this.playing = playing;
        this.animating = animating;
    }
}
