/*
 * A multi-type adapter that mixes ad slots with video and song rows. The constructor maps each
 * item type to its layout. Binding sends YoutTubeVideoAd items to bindAd, which picks one of the
 * AdsManager static ads by the item's index type and puts it into the row's container through
 * bindAdView. Every other entity goes to bindVideo, which loads a small thumbnail, sets the title,
 * artist and download state, and forwards menu and download taps to the item-child-click listener.
 * An ad is only bound when it exists and reports itself loaded.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.ads.NativeAd2;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class YTSearchMusicAdapter extends BaseMultiItemQuickAdapter {

    public YTSearchMusicAdapter(List data) {
        super(data);
        // Type 1 uses the empty ad layout, type 2 (a video) and 4 (a local song, from the local
        // search) the video row.
        addItemType(1, R.layout.ads_empty_layout);
        addItemType(2, R.layout.fragment_yt_video_item);
        addItemType(4, R.layout.fragment_yt_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a MusicEntity, ad items included, or the cast throws
        // ClassCastException.
        bindItem(helper, (MusicEntity) item);
    }

    protected void bindItem(final BaseViewHolder holder, final MusicEntity musicEntity) {
        // Ad items are recognised by their type, not by their item view type. bindAd receives them
        // cast to YouTubeVideo and casts them back.
        if (musicEntity instanceof YoutTubeVideoAd) {
            bindAd(holder, (YouTubeVideo) musicEntity);
        } else {
            bindVideo(holder, musicEntity);
        }
    }

    private void bindAd(final BaseViewHolder helper, YouTubeVideo item) {
        // Index type 1 uses bannerAd, 2 uses homeNativeAd, 3 uses listNativeAd, and any other
        // value uses splashNativeAd. The logged slot numbers are one higher than the index type.
        switch (((YoutTubeVideoAd) item).getIndexType()) {
            case 1:
                bindAdView(AdsManager.bannerAd, helper);
                Logger.info("auto_ads", "show playlist item: 2position  " + helper.getAdapterPosition());
                break;
            case 2:
                bindAdView(AdsManager.homeNativeAd, helper);
                Logger.info("auto_ads", "show playlist item: 3position  " + helper.getAdapterPosition());
                break;
            case 3:
                bindAdView(AdsManager.listNativeAd, helper);
                Logger.info("auto_ads", "show playlist item: 4position  " + helper.getAdapterPosition());
                break;
            default:
                NativeAd2 ad = AdsManager.splashNativeAd;
                // The default slot is bound only while its container is empty. A holder that
                // already shows the ad is not bound again, and the tracking event is not sent
                // again for it. Cases 1 to 3 bind on every call.
                if (helper.<FrameLayout>getView(R.id.ads_container).getChildCount() == 0) {
                    bindAdView(ad, helper);
                    // The event is counted only when the ad is loaded, the same condition under
                    // which bindAdView actually shows it.
                    if (ad != null && ad.isNativeLoaded()) {
                        EventTracker.trackKeyValue(mContext.getApplicationContext(), "原生广告playlist01", "点击入口", "展示");
                    }
                    Logger.info("auto_ads", "show playlist item: 1position  " + helper.getAdapterPosition());
                }

                break;
        }

    }

    private void bindAdView(NativeAd2 ad, BaseViewHolder holder) {
        // When the ad is null or not loaded, nothing is changed, and the container keeps whatever
        // it held before.
        if (ad != null && ad.isNativeLoaded()) {
            FrameLayout adsContainer = holder.getView(R.id.ads_container);
            ad.bindViewAt(R.layout.playlist_item_ads_layout, adsContainer);
            // Taps anywhere in the container are forwarded to the first view that ad.bindViewAt placed
            // inside it.
            final View child = adsContainer.getChildAt(0);
            adsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    child.performClick();
                }
            });
        }
    }

    private void bindVideo(final BaseViewHolder holder, final MusicEntity musicEntity) {
        ImageView ivCover = holder.getView(R.id.yt_cover_img);

        // Ad rows use a layout without yt_cover_img, so this check skips the whole video bind for
        // them.
        if (ivCover != null) {
            // A 0.6-size thumbnail request runs next to the full request. The image is decoded at
            // 64×36 dp in RGB_565, which takes two bytes per pixel. It loads at low priority and
            // fades in over 1200 ms.
            Glide.with(ivCover).load(CoverUtils.getCoverModel(musicEntity))
                  .thumbnail(0.6F)
                  .apply(new RequestOptions().priority(Priority.LOW)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                        .error(R.drawable.ic_default_video_small)
                        .override(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(36))
                        .placeholder(R.drawable.ic_default_video_small)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1200))
                  .into(ivCover);

            // The download icon shows only when downloads are enabled. Its selected state means
            // the entity is already downloaded.
            holder.getView(R.id.yt_item_download).setVisibility(AppConfig.isDownEnabled() ? View.VISIBLE : View.GONE);
            holder.getView(R.id.yt_item_download).setSelected(musicEntity.isDownloaded(mContext));
            holder.setText(R.id.yt_title, musicEntity.getTitle());
            holder.setText(R.id.yt_artist, musicEntity.getArtistName());
            // Menu and download taps pass the raw adapter position to the listener. The SC
            // playlist adapter, by contrast, subtracts one for its header.
            holder.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(YTSearchMusicAdapter.this, v, holder.getAdapterPosition());
                    }
                }
            });

            holder.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (listener != null) {
                        listener.onItemChildClick(YTSearchMusicAdapter.this, v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }
}
