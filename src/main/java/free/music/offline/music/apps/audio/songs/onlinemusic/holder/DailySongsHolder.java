/*
 * Binds one numbered song row from the shared Daily Songs list, using the holder's adapter
 * position to pick the video it shows. The row number is padded so one-digit ranks line up with
 * two-digit ones. Taps on the row, the download button and the menu are forwarded to an optional
 * VideoClickListener and logged with EventTracker.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.view.View;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicDaliyBinding;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;

import java.util.List;

public class DailySongsHolder extends BindingViewHolder<List<YouTubeVideo>, ItemOnlineMusicDaliyBinding> {

    /**
     * Optional; while it is null, every tap on this row does nothing, and no tracking event is
     * sent either.
     */
    private DailySongsHolder2.VideoClickListener clickListener;

    public void setClickListener(DailySongsHolder2.VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DailySongsHolder(ItemOnlineMusicDaliyBinding binding) {
        super(binding);
    }

    @Override
    public void bindData(List<YouTubeVideo> item, List<Object> payloads) {
        // Only delegates to the base; this class adds nothing for partial payload updates.
        super.bindData(item, payloads);

    }

    @Override
    public void setData(List<YouTubeVideo> item) {
        super.setData(item);
        // Captured once at bind time. The download and menu handlers pick their item with this
        // stored index but report the current getAdapterPosition() at the moment of the click.
        final int position = getAdapterPosition();
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The whole list is passed, not one item, so the listener decides what to play
                    // from the list and the position.
                    clickListener.onVideosClick(data, v, getAdapterPosition());
                    EventTracker.trackKeyValue(context.getApplicationContext(),"首页Daily Songs","点击入口","歌曲点击次数");
                }
            }
        });
        // The number shown is position + 1. Position 9 shows "10" unchanged, while position 3
        // shows " 4" with a leading space, so the digits align.
        if (getAdapterPosition() + 1 >= 10) {
            binding.numberText.setText(context.getString(R.string.integer, (getAdapterPosition() + 1)));
        } else {
            binding.numberText.setText(String.format(" %s", context.getString(R.string.integer, (getAdapterPosition() + 1))));
        }

        binding.downItemBtn.setVisibility(AppConfig.isDownEnabled() ? View.VISIBLE : View.GONE);
        // The selected state of the download button marks a video that is already downloaded.
        binding.downItemBtn.setSelected(data.get(position).isDownloaded(context));
        binding.musicNameTv.setText(data.get(position).getTitle());
        binding.tvArtist.setText(data.get(position).getArtistName());
        binding.downItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Both the download button and the menu call onVideoClick with the same item,
                    // so the listener tells them apart by the view it is given.
                    clickListener.onVideoClick(data.get(position), v, getAdapterPosition());
                    EventTracker.trackKeyValue(context.getApplicationContext(),"首页Daily Songs","点击入口","down点击次数");
                }
            }
        });
        // 菜单
        binding.ytItemMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onVideoClick(data.get(position), v, getAdapterPosition());
                    EventTracker.trackKeyValue(context.getApplicationContext(),"首页Daily Songs","点击入口","菜单点击次数");
                }
            }
        });
    }
}
