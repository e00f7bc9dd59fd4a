/*
 * Quick adapter for daily video rows. Each item is treated as a YouTubeVideo and bound to a cover
 * image, download button, title and artist. Taps on the menu and download views are passed to the
 * adapter's item-child click listener with the holder's position.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;

public class OnlineDaliyAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Starts with a null data list; items are supplied later through the base adapter.
     */
    protected OnlineDaliyAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Every item is cast to YouTubeVideo, so any other item type fails here with a
        // ClassCastException.
        bindVideo(helper, (YouTubeVideo) o);
    }

    protected void bindVideo(final BaseViewHolder holder, YouTubeVideo video) {
        bindVideoViews(holder, video);

    }


    private void bindVideoViews(BaseViewHolder holder, YouTubeVideo video) {
        ImageView coverImg = holder.getView(R.id.yt_cover_img);

        // Loads a 60% size thumbnail first, then the full cover with a 1200 ms cross-fade. One
        // default drawable serves as both placeholder and error image, and both source and
        // transformed images are cached on disk.
        com.bumptech.glide.Glide.with(coverImg)
                .load(CoverUtils.getCoverModel(video))
                .thumbnail(0.6f)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .error(R.drawable.ic_default_video_small)
                        .placeholder(R.drawable.ic_default_video_small)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1200))
                .into(coverImg);


        // 下载按钮
        holder.getView(R.id.yt_item_download).setVisibility(AppConfig.isDownEnabled() ? View.VISIBLE : View.GONE);
        // Selected marks a video that is already downloaded.
        holder.getView(R.id.yt_item_download).setSelected(video.isDownloaded(mContext));
        // 标题
        holder.setText(R.id.yt_title, video.getTitle());
        holder.setText(R.id.yt_artist, video.getArtistName());
        //Item
        holder.getView(R.id.yt_item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so one set after binding still receives
                // taps.
                BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (null != onItemChildClickListener) {
                    // Uses the holder's position at click time, so it stays current even if rows
                    // have moved since binding.
                    onItemChildClickListener.onItemChildClick(OnlineDaliyAdapter.this, view, holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.yt_item_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (null != onItemChildClickListener) {
                    onItemChildClickListener.onItemChildClick(OnlineDaliyAdapter.this, view, holder.getAdapterPosition());
                }
            }
        });
    }
}
