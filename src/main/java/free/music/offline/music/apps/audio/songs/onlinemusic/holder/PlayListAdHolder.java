/*
 * Inflates the loaded native ad into the holder's container through the ad's own layout. When that
 * layout has a visible cover image and a mock cover view, it adds a blurred copy of the cover
 * behind it. The PlayListData item itself is not used for display.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.AdsEmptyLayoutBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.transform.BlurTransformation;

/**
 * Ad row. It fills in only when AdsManager.extraNativeAd exists and has loaded. Otherwise
 * rootLayout is left as the last bind made it.
 */
public class PlayListAdHolder extends BindingViewHolder<PlayListData, AdsEmptyLayoutBinding> {
    public PlayListAdHolder(AdsEmptyLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void setData(PlayListData item) {
        super.setData(item);
        if (AdsManager.extraNativeAd != null && AdsManager.extraNativeAd.isNativeLoaded()) {
            // Clears the previous bind's views first, so a recycled holder does not stack a second
            // ad layout.
            if (binding.rootLayout.getChildCount() > 0) {
                binding.rootLayout.removeAllViews();
            }
            AdsManager.extraNativeAd.bindViewAt(R.layout.item_second_ads, binding.rootLayout);
            ImageView coverImg = (ImageView) binding.rootLayout.findViewById(R.id.playerplus_lib_ads_cover_img);
            View mockCover = binding.rootLayout.findViewById(R.id.cover_mock);
            // Blurs only when both views exist in the inflated ad layout and the cover is visible.
            if (mockCover != null && coverImg != null && coverImg.getVisibility() == View.VISIBLE) {
                // Blurs the cover's current drawable with radius 25. The result is not cached on
                // disk, since the source is an in-memory drawable.
                com.bumptech.glide.Glide.with(context)
                        .load(coverImg.getDrawable())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .transform(new BlurTransformation(context.getApplicationContext(), 25))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                        .into(new com.bumptech.glide.request.target.ViewTarget<View, Drawable>(mockCover) {
                            @Override
                            public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                // The blurred image becomes the mock view's background at 70%
                                // opacity, so it shows behind the ad content.
                                mockCover.setBackground(drawable);
                                mockCover.setAlpha(0.7f);
                            }
                        });
            }
        }
    }
}
