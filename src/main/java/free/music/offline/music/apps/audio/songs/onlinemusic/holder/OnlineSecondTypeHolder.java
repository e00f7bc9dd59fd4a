/*
 * Binds a circular online category tile: its title, its cover image loaded through Glide, and a
 * play/pause button handled by OnlineBaseHolder. A tap opens either the single playlist directly
 * or a second-level list, and logs the category title. Partial payload binds refresh only the play
 * button.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicCircleItemBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

import java.util.List;

public class OnlineSecondTypeHolder extends OnlineBaseHolder<OnlineSecondType, ItemOnlineMusicCircleItemBinding> {
    public OnlineSecondTypeHolder(ItemOnlineMusicCircleItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindData(final OnlineSecondType type, List<Object> payloads) {
        super.bindData(type, payloads);
        // Empty payloads mean a full rebind. Any payload is treated as a state change that only
        // needs the play/pause button refreshed.
        if (payloads.isEmpty()) {
            setData(type);
        } else {
            bindPlaylistButton(data, binding.playlistPlayPause);
        }
    }

    @Override
    public void setData(final OnlineSecondType type) {
        super.setData(type);
        bindPlaylistButton(data, binding.playlistPlayPause);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type with exactly one playlist opens that list directly at index 0; any other
                // count opens the second-level list of playlists.
                if (type.getPlayListData().size() == 1) {
                    ActivityNavigator.openYouTubeList(binding.getRoot().getContext(), type, 0);
                    EventTracker.trackKeyValue(context,"在线音乐(YouTube)","点击入口",type.getTitle());
                } else {
                    ActivityNavigator.openOnlineSecondList(binding.getRoot().getContext(), type);
                    EventTracker.trackKeyValue(context,"在线音乐(YouTube)","点击入口",type.getTitle());
                }
            }
        });
        // The backing image shows while the cover loads and is hidden in onResourceReady. If the
        // load fails it stays visible.
        binding.imageBack.setVisibility(View.VISIBLE);
        // Caches only the source data on disk and decodes to RGB_565 to save memory. The image is
        // center-cropped and then cut into a circle.
        com.bumptech.glide.Glide.with(binding.getRoot().getContext()).load(type.getImg())
                .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                        .centerCrop()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its normal failure handling to the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        binding.imageBack.setVisibility(View.GONE);
                        // Returning false lets Glide still place the drawable into musicImg with
                        // the cross-fade.
                        return false;
                    }
                })
                .into(binding.musicImg);

        binding.musicNameTv.setText(type.getTitle());

    }

}
