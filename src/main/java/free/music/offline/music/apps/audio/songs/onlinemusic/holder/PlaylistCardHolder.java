/*
 * Binds one OnlineSecondType as a recommendation card with a title, a rounded cover and a
 * play/pause button from OnlineBaseHolder. A CustomizedSecondType entry gets a fixed description,
 * a bundled asset image and a visible musicImgTv label. Its tap can go out as an event-bus post
 * instead of opening the list directly. A bind with payloads only redraws the button.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicRecommendationBinding;
import free.music.offline.music.apps.audio.songs.event.OnlineTypeHolder;
import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.CustomizedSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class PlaylistCardHolder extends OnlineBaseHolder<OnlineSecondType, ItemOnlineMusicRecommendationBinding> {

    public PlaylistCardHolder(ItemOnlineMusicRecommendationBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineSecondType type, List<Object> payloads) {
        super.bindWithPayloads(type, payloads);
        // Any payload means a partial update that redraws just the play/pause button; the listener
        // and image from the last full bind stay.
        if (payloads.isEmpty()) {
            bind(type);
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
                // The event is posted only when all three conditions hold: a customized entry, no
                // signed-in user, and the stored flag still false, which is also its value when
                // unset. Every other case, including any plain entry, opens the YouTube list at
                // once.
                if (type instanceof CustomizedSecondType && !LoginManager.getInstance().isLoggedIn()
                        && !PreferenceUtils.getBoolean("CUSTOM_SONGS_ENTER_COUNT_NOT_REMIND", false)) {
                    // Signed out, the customized list first asks OnlineMusicFragment for the
                    // login prompt, which then opens it.
                    OnlineTypeHolder event = new OnlineTypeHolder();
                    event.type = type;
                    EventBusManager.getInstance().post(event);
                } else {
                    ActivityNavigator.startYouTubeList(binding.getRoot().getContext(), type, 0, 2);
                }
                // Tracking runs on both paths, with the entry's title as the value.
                EventTracker.trackKeyValue(context, "在线音乐(YouTube)","点击入口",type.getTitle());
            }
        });
        // Customized entries load a bundled asset through Glide's android_asset file path; other
        // entries load their own image.
        String loadUrl;
        if (type instanceof CustomizedSecondType) {
            binding.musicNameTv.setText(context.getResources().getString(R.string.customized_music_playlist_des));
            // musicImgTv is shown only for customized entries and hidden otherwise, so a reused
            // card does not keep it from a previous entry.
            binding.musicImgTv.setVisibility(View.VISIBLE);
            loadUrl = "file:///android_asset/custom_music_v1_0_2.png";
        } else {
            binding.musicNameTv.setText(type.getTitle());
            binding.musicImgTv.setVisibility(View.GONE);
            loadUrl = type.getImg();
        }
        // Uses the same disk caching, RGB_565 decoding and crop-then-round chain as the playlist
        // tile, but without a cross-fade.
        com.bumptech.glide.Glide
                .with(binding.getRoot().getContext())
                .load(loadUrl)
                .apply(com.bumptech.glide.request.RequestOptions
                        .diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                        .transform(new com.bumptech.glide.load.MultiTransformation<>(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCorners(ScreenUtils.dpToPx(3.0F)))))
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Only a ready image hides the placeholder. Both callbacks return false,
                        // so Glide still sets the image or handles the failure itself.
                        binding.imageBack.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(binding.musicImg);
    }
}
