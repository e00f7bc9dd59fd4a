/*
 * Binds a mixed list of videos and ad placeholders to RecyclerView rows. Each row's layout is
 * picked by the item's type and, for videos, by a display mode fixed in the constructor. convert
 * sends every row through bindVideo, which dispatches to the ad or video binder and records the
 * highest position bound so far. Ad rows fill a container with one of four native ads held
 * statically by AdsManager, and video rows either load a cover image or show a running number.
 * toVideoIndex maps list positions back to indices in the video list without ad entries.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import free.music.offline.log.Logger;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.ads.NativeAd2;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class YtVideoAdapter extends BaseMultiItemQuickAdapter<YouTubeVideo, BaseViewHolder> {
    /**
     * Set once in the constructor; 0 shows a cover image, 1 and 2 show a position number, and
     * bindVideoItem switches on the same values.
     */
    private int displayMode = 0;
    /**
     * Largest adapter position bound so far; it only ever grows and is read through
     * getMaxPosition.
     */
    private int maxPosition = 0;

    public int getMaxPosition() {
        return maxPosition;
    }

    public YtVideoAdapter(List<YouTubeVideo> data, int displayMode) {
        super(data);
        this.displayMode = displayMode;
        // item type 1 is an ad slot, item type 2 a video
        addItemType(1, R.layout.ads_empty_layout);
        // Only modes 0, 1 and 2 register a layout for type 2; with any other mode, video items
        // have no layout of their own.
        switch (this.displayMode) {
            case 0:
                addItemType(2, R.layout.fragment_yt_video_item);
                break;
            case 1:
                addItemType(2, R.layout.fragment_yt_video_number_item);
                break;
            case 2:
                addItemType(2, R.layout.fragment_yt_video_number_item);
                break;
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, YouTubeVideo item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(final BaseViewHolder holder, final YouTubeVideo video) {
        // Items of any type other than 1 or 2 get no binding of their own, but their position
        // still counts toward maxPosition.
        if (video.getItemType() == 1) {
            bindAdItem(holder, video);
        } else if (video.getItemType() == 2) {
            bindVideoItem(holder, video);
        }
        int position = holder.getAdapterPosition();
        if (maxPosition < position) {
            maxPosition = position;
            Logger.info(TAG, "adapterPosition: " + position);
        }
    }

    private void bindAdItem(BaseViewHolder holder, YouTubeVideo video) {
        // The index type set by the presenter picks the ad source: 1 banner, 2 home native, 3 list
        // native, and 0 or any other value the splash native ad.
        int type = ((YoutTubeVideoAd) video).getIndexType();
        switch (type) {
            default:
                NativeAd2 ad = AdsManager.splashNativeAd;
                FrameLayout adsContainer = holder.getView(R.id.ads_container);
                // Only this branch checks for an empty container, so the splash ad is bound and
                // tracked once while the container stays filled; the other branches rebind on
                // every bind.
                if (adsContainer.getChildCount() == 0) {
                    showAd(ad, holder);
                    // The tracking event is recorded only when the ad was actually ready to show.
                    if (ad != null && ad.isNativeLoaded()) {
                        EventTracker.trackKeyValue(mContext.getApplicationContext(), "原生广告playlist01", "点击入口", "展示");
                    }
                    Logger.info("auto_ads", "show playlist item: 1position  " + holder.getAdapterPosition());
                }

                break;
            case 1:
                ad = AdsManager.bannerAd;
                showAd(ad, holder);
                Logger.info("auto_ads", "show playlist item: 2position  " + holder.getAdapterPosition());
                break;
            case 2:
                ad = AdsManager.homeNativeAd;
                showAd(ad, holder);
                Logger.info("auto_ads", "show playlist item: 3position  " + holder.getAdapterPosition());
                break;
            case 3:
                ad = AdsManager.listNativeAd;
                showAd(ad, holder);
                Logger.info("auto_ads", "show playlist item: 4position  " + holder.getAdapterPosition());
                break;
        }

    }

    private void showAd(NativeAd2 ad, BaseViewHolder holder) {
        // An ad that is missing or not loaded leaves the container untouched, so the row keeps
        // whatever it held before.
        if (ad != null && ad.isNativeLoaded()) {
            FrameLayout adsContainer = holder.getView(R.id.ads_container);
            ad.bindViewAt(R.layout.playlist_item_ads_layout, adsContainer);
            // Clicks anywhere on the container are replayed on its first child, as read right
            // after binding, so the whole row acts as the ad.
            View child = adsContainer.getChildAt(0);
            adsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    child.performClick();
                }
            });

        }
    }

    private void bindVideoItem(final BaseViewHolder holder, YouTubeVideo video) {
        switch (this.displayMode) {
            case 0:
                ImageView imageView = holder.getView(R.id.yt_cover_img);
                if (imageView != null) {
                    // Loads the cover at a fixed 64×36 dp with low priority and RGB_565 decoding
                    // to keep each row's bitmap small. Only the source data is cached on disk, the
                    // image fades in over 1200 ms, and the placeholder also shows on error.
                    Glide.with(imageView)
                            .load(CoverUtils.getCoverModel(video))
                            .thumbnail(0.6f)
                            .apply(new RequestOptions()
                                    .priority(Priority.LOW)
                                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                                    .error(R.drawable.img_video_place_holder)
                                    .override(ScreenUtils.dpToPx(64.0f), ScreenUtils.dpToPx(36.0f))
                                    .placeholder(R.drawable.img_video_place_holder)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                            )
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1200))
                            .into(imageView);
                }
                break;
            case 1:
                TextView textView = (TextView) holder.getView(R.id.yt_num_tv);
                if (textView != null) {
                    // Numbers are one-based. Positions 0 to 8 give one-digit numbers, which get a
                    // leading space so they line up with two-digit ones: position 0 shows a space
                    // before the text for 1, while position 9 shows the text for 10 unpadded.
                    if (holder.getAdapterPosition() + 1 >= 10) {
                        textView.setText(mContext.getString(R.string.integer, holder.getAdapterPosition() + 1));
                    } else {
                        textView.setText(String.format(" %s", mContext.getString(R.string.integer, holder.getAdapterPosition() + 1)));
                    }

                }
                break;
            // Mode 2 repeats mode 1 exactly.
            case 2:
                textView = (TextView) holder.getView(R.id.yt_num_tv);
                if (textView != null) {
                    if (holder.getAdapterPosition() + 1 >= 10) {
                        textView.setText(mContext.getString(R.string.integer, holder.getAdapterPosition() + 1));
                    } else {
                        textView.setText(String.format(" %s", mContext.getString(R.string.integer, holder.getAdapterPosition() + 1)));
                    }
                }
                break;
        }
        // The download button is hidden when AppConfig disables downloads; otherwise its selected
        // state marks videos already downloaded.
        holder.getView(R.id.yt_item_download).setVisibility(AppConfig.isDownEnabled() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.yt_item_download).setSelected(video.isDownloaded(mContext));
        holder.setText(R.id.yt_title, video.getTitle());
        holder.setText(R.id.yt_artist, video.getArtistName());
        // Both buttons report through the adapter's item-child-click listener. The position is
        // read when the click happens, not at bind time, so it stays correct after items move.
        holder.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(YtVideoAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(YtVideoAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

    // Converts an adapter position into the index of the video without the inserted ads.
    public int toVideoIndex(int position) {
        // Counts the ad entries before position and subtracts them. For example, with items v0,
        // v1, v2, ad, v3, position 4 passes one ad and gives 3. A position at or past the end of
        // the list, or an empty or null list, gives 0.
        int result = 0;
        if (mData != null && mData.size() > 0) {
            int adsPosition = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (position <= i) {
                    return position - adsPosition;
                }
                YouTubeVideo item = mData.get(i);
                if (item instanceof YoutTubeVideoAd) {
                    adsPosition++;
                }
            }
            return result;
        } else {
            return result;
        }
    }
}
