/*
 * Binds one OnlineSecondType as a playlist tile with a title, a rounded cover image and a
 * play/pause button from OnlineBaseHolder. A full bind sets all of these and the tile's click
 * target, while a bind with payloads only redraws the button. A tap opens a YouTube list when the
 * entry has exactly one playlist and a second-level list otherwise.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicItemBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class OnlinePlaylistHolder extends OnlineBaseHolder<OnlineSecondType, ItemOnlineMusicItemBinding>{

    public OnlinePlaylistHolder(ItemOnlineMusicItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineSecondType item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        // Any payload means a partial update, so only the play/pause button is redrawn from data,
        // and the click listener and image stay as they are.
        if (payloads.isEmpty()) {
            bind(item);
        } else {
            bindPlaylistButton(data, binding.playlistPlayPause);
        }
    }

    @Override
    public void bind(OnlineSecondType type) {
        super.bind(type);
        bindPlaylistButton(data, binding.playlistPlayPause);

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null playlist list makes the tap do nothing, not even tracking. A list of size
                // 0 goes to the second-level list, as sizes of 2 or more do.
                if (type.getPlayListData() != null) {
                    if (type.getPlayListData().size() == 1) {
                        ActivityNavigator.openYouTubeList(binding.getRoot().getContext(),type, 0);
                        EventTracker.trackKeyValue(context, "在线音乐(YouTube)","点击入口",type.getTitle());
                    } else {
                        ActivityNavigator.openOnlineSecondList(binding.getRoot().getContext(),type);
                        EventTracker.trackKeyValue(context, "在线音乐(YouTube)","点击入口",type.getTitle());
                    }
                }

            }
        });
        // The placeholder is shown before each load and hidden only when an image arrives, so it
        // stays on failure, and on a reused holder until the new cover is ready.
        binding.imageBack.setVisibility(View.VISIBLE);
        // Caches the fetched source data on disk and decodes as RGB_565, which uses half the
        // memory per pixel of ARGB_8888. It center-crops before rounding the corners by 3 dp so
        // the rounding fits the cropped shape, then cross-fades the image in.
        com.bumptech.glide.Glide
                .with(binding.getRoot().getContext())
                .load(type.getImg())
                .apply(com.bumptech.glide.request.RequestOptions
                        .diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                        .transform(new com.bumptech.glide.load.MultiTransformation<>(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCorners(ScreenUtils.dpToPx(3.0F)))))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide still handles the failure itself
                        // and still sets the ready image into musicImg.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        binding.imageBack.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(binding.musicImg);
        binding.musicNameTv.setText(type.getTitle());
    }
}
