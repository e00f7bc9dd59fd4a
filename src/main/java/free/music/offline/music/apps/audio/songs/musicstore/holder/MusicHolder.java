/*
 * Binds a Music to a playlist-detail row with a cover, a title, an artist name, a downloaded flag,
 * a video badge and a menu button whose clicks go to the adapter's select listener. setPlaying is
 * a separate call for the playing marker, which bind never touches.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistDetailHolderBinding;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class MusicHolder extends BindingViewHolder<Music, PlaylistDetailHolderBinding> {

    public MusicHolder(PlaylistDetailHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        super.bind(music);

        // The request is resized to 64 by 36 dp, so the decoded bitmap fits the thumbnail rather
        // than the full cover.
        com.bumptech.glide.Glide.with(itemView)
            .load(CoverUtils.getCoverModel(music))
            .apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.unloaded_img)
                .placeholder(R.mipmap.unloaded_img)
                .override(ScreenUtils.dpToPx(64.0F), ScreenUtils.dpToPx(36.0F)))
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .into(binding.coverView);

        //设置是否下载标记
        if (music.isDownloaded(context)) {
            binding.authorView
                .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_downloaded_flag, 0, 0,
                    0);
        } else {
            // Clearing the drawables keeps a recycled row from still showing another song's
            // downloaded flag.
            binding.authorView.setCompoundDrawables(null, null, null, null);
        }
        binding.nameView.setText(music.getTitle());
        // The artist name comes through an observable, so the text is set whenever it emits, which
        // may be after bind returns.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                binding.authorView.setText(s);
            }
        });
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no adapter or select listener is set.
                if (adapter != null && adapter.getOnItemSelectListener() != null) {
                    adapter.getOnItemSelectListener().onItemSelect(v, getLayoutPosition());
                }
            }
        });
        binding.videoView
            .setVisibility(
                music.getMusicType() == Music.MusicType.VIDEO ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * isPlaying marks this row as current through selection and marker visibility, and isPlay
     * decides whether the marker's frames run. For example, (true, false) shows the marker without
     * animation.
     */
    public void setPlaying(boolean isPlaying, boolean isPlay) {
        itemView.setSelected(isPlaying);
        binding.animView.setImageResource(R.drawable.playing_anim);
        binding.animView.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) binding.animView.getDrawable();
        if (isPlay) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }

}
