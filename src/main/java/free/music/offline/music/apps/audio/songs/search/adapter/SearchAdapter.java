/*
 * Binds rows of music search results: a cover with rounded corners, a video badge, a like/download
 * flag when downloads are enabled, a title and an artist. The menu icon is registered as
 * child-clickable. Music entities deliver their artist name asynchronously through
 * getArtistNameRx. Other MusicEntity types supply it directly.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter {

    public SearchAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a MusicEntity, or the cast throws ClassCastException.
        bindMusic(helper, (MusicEntity) item);
    }

    protected void bindMusic(final BaseViewHolder holder, final MusicEntity musicEntity) {
        ImageView ivCover = holder.getView(R.id.ivCover);
        // CoverUtils chooses the image model. The corner radius is 2 dp converted to pixels.
        Glide.with(ivCover)
              .load(CoverUtils.getCoverModel(musicEntity))
              .apply(new RequestOptions()
                    .error(R.mipmap.unloaded_img).placeholder(R.mipmap.unloaded_img)
                    .transform(new RoundedCorners(ScreenUtils.dpToPx(2)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA))
              .into(ivCover);

        // The video badge shows only for the VIDEO music type.
        holder.setVisible(R.id.iv_video, musicEntity.getMusicType() == Music.MusicType.VIDEO);

        // When downloads are disabled, this block is skipped and iv_anim keeps the visibility it
        // got from the layout or an earlier bind.
        if (AppConfig.isDownEnabled()) {
            // The flag is first made visible and then hidden again for LOCAL music, which has
            // nothing to download.
            holder.setImageResource(R.id.iv_anim, R.drawable.icon_like_flag);
            holder.setVisible(R.id.iv_anim, true);
            ImageView ivLike = holder.getView(R.id.iv_anim);
            if (musicEntity.getMusicType() == Music.MusicType.LOCAL) {
                holder.setVisible(R.id.iv_anim, false);
            } else {
                // The selected state shows whether the track is downloaded. A downloaded track
                // gets no click listener, and any other track registers iv_anim as a child click
                // that reaches the adapter's listener.
                boolean isLike = musicEntity.isDownloaded(mContext);
                ivLike.setSelected(isLike);
                if (isLike) {
                    ivLike.setOnClickListener(null);
                } else {
                    holder.addOnClickListener(R.id.iv_anim);
                }
            }
        }

        // For Music, the title is set at once and the author is filled in when getArtistNameRx
        // emits.
        if (musicEntity instanceof Music) {
            ((Music) musicEntity).getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    holder.setText(R.id.tvAuthor, s);
                }
            });
            // ivMenu is registered as a child click in both branches, so menu taps reach the
            // item-child-click listener.
            holder.setText(R.id.tvName, musicEntity.getTitle()).addOnClickListener(R.id.ivMenu);
        } else {
            holder.setText(R.id.tvName, musicEntity.getTitle())
                  .setText(R.id.tvAuthor, musicEntity.getArtistName())
                  .addOnClickListener(R.id.ivMenu);
        }
    }

}
