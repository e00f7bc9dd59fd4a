/*
 * Shows one home-page section as a vertical list of YouTube videos taken from a playlist. Every
 * bind builds a fresh YtVideoListPresenter with this holder as its view, sets up the list, the
 * arrow and the refresh button, and then asks the presenter to play the playlist of the section's
 * last entry. Of the view callbacks, only showVideos, which refills the shared videos list, and
 * showEmptyState, which offers the refresh button, do anything. The videos list outlives binds, so
 * a holder that already shows videos makes no new request.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicDailyLayoutBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.OnlineLimitedAdapter;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.VideosContract;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.VideoMusicRepository;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YtVideoListPresenter;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class DailySongsHolder2 extends BindingViewHolder<OnlineMusicBean.OnlineTypeData, ItemOnlineMusicDailyLayoutBinding>
        implements VideosContract.VideosView {
    /**
     * Set to 5 on each bind and handed to the OnlineLimitedAdapter constructor in initViews.
     */
    private int columnCount;
    /**
     * Kept across binds and given to each new adapter. showVideos refills it in place, and once it
     * holds anything bindPlaylistHeader skips the request.
     */
    private List<YouTubeVideo> videos = new ArrayList<>();
    private VideosContract.VideosPresenter youtubePresenter;
    private OnlineLimitedAdapter videoAdapter;
    /**
     * The first playlist of the last content entry, picked by bindPlaylistHeader; the refresh
     * button requests it again.
     */
    private PlayListData playList;
    /**
     * Copied into the adapter only when initViews runs during bind, so it must be set before bind
     * to reach the video rows.
     */
    private VideoClickListener videoClickListener;

    public DailySongsHolder2(ItemOnlineMusicDailyLayoutBinding binding) {
        super(binding);
    }

    public void setClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData data) {
        super.bind(data);
        // The presenter and repository are rebuilt on every bind, and they must exist before
        // bindPlaylistHeader, which sends its request through youtubePresenter.
        columnCount = 5;
        VideoMusicRepository videosRepository = new VideoMusicRepository(context);
        youtubePresenter = new YtVideoListPresenter(context, this, videosRepository, false);
        // initViews runs before the request so that the adapter showVideos updates already exists
        // and already holds the current click listener.
        initViews();
        bindPlaylistHeader();
    }

    // Loads the videos of the last entry's first playlist, unless videos are already shown.
    private void bindPlaylistHeader() {
        if (data == null || videos.size() > 0) {
            return;
        }
        List<OnlineSecondType> contents = data.getContents();
        if (contents != null && contents.size() > 0) {
            // Only the last entry counts: with three entries, index 2 is read, and of its
            // playlists only index 0 is used.
            OnlineSecondType onlineSecondType = contents.get(contents.size() - 1);
            if (onlineSecondType != null && onlineSecondType.getPlayListData() != null
                    && onlineSecondType.getPlayListData().size() > 0) {
                playList = onlineSecondType.getPlayListData().get(0);
                if (onlineSecondType.getTitle() != null) {
                    binding.musicTypeTv.setText(onlineSecondType.getTitle());
                }
                youtubePresenter.playPlayList(playList);
            }
        }
    }

    private void initViews() {
        // Each bind makes a new adapter around the same videos list, so videos already loaded show
        // again without a new request.
        videoAdapter = new OnlineLimitedAdapter(columnCount);
        videoAdapter.setClickListener(videoClickListener);
        videoAdapter.setItems(videos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the RecyclerView wrap the height of its content instead of needing a
        // fixed height.
        linearLayoutManager.setAutoMeasureEnabled(true);
        binding.musicItemRecyclerView.setLayoutManager(linearLayoutManager);
        binding.musicItemRecyclerView.setAdapter(videoAdapter);

        binding.musicTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title passes its tap to the arrow, but only while the arrow is visible; the
                // arrow is made visible just below on every bind.
                if (binding.itemRightImg.getVisibility() == View.VISIBLE) {
                    binding.itemRightImg.performClick();
                }
            }
        });
        binding.itemRightImg.setVisibility(View.VISIBLE);
        binding.itemRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != data) {
                    if (data.getContents() != null && data.getContents().size() > 0) {
                        // Opens the full list for the same last entry that bindPlaylistHeader
                        // loads from, then records a tracking event.
                        ActivityNavigator.startYouTubeList(binding.getRoot().getContext(),
                                data.getContents().get(data.getContents().size() - 1), 0, 1);
                        EventTracker.trackKeyValue(context.getApplicationContext(), "首页Daily Songs","点击入口","see all点击次数");
                    }
                }
            }
        });
        binding.refreshImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks again for the stored playlist and swaps the button for the spinner;
                // showVideos or showEmptyState undoes the swap.
                if (youtubePresenter != null) {
                    youtubePresenter.playPlayList(playList);
                }
                binding.refreshImg.setVisibility(View.GONE);
                binding.refreshProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showEmptyState() {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        // In this class only a refresh tap shows the spinner, so the delay applies to retries,
        // while an empty first result shows the button at once.
        if (binding.refreshProgress.getVisibility() == View.VISIBLE) {
            // Keep the progress visible a moment before offering the retry button again.
            binding.refreshImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.refreshImg.setVisibility(View.VISIBLE);
                    binding.refreshProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            binding.refreshImg.setVisibility(View.VISIBLE);
            binding.refreshProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showVideos(List<YouTubeVideo> videos) {
        // Clears and refills the same list object rather than replacing it, so every adapter built
        // from it keeps seeing the current videos.
        if (this.videos == null) {
            this.videos = new ArrayList<YouTubeVideo>();
        } else {
            this.videos.clear();
        }
        this.videos.addAll(videos);
        if (videoAdapter != null) {
            videoAdapter.setItems(this.videos);
            videoAdapter.notifyDataSetChanged();
        }
        // Hides the whole retry area and removes the refresh listener; only the next bind, through
        // initViews, installs that listener again.
        binding.refreshLayout.setVisibility(View.GONE);
        binding.refreshImg.setVisibility(View.GONE);
        binding.refreshProgress.setVisibility(View.GONE);
        binding.refreshImg.setOnClickListener(null);
    }

    @Override
    public void appendVideos(List<YouTubeVideo> videos) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showMessage(int resId) {

    }

    @Override
    public void showMusics(int i, List<Music> list) {

    }

    @Override
    public void showMusicItem(Music music, int i) {

    }

    /**
     * Handed to OnlineLimitedAdapter. One method takes a single video, and the other takes the
     * whole list with the tapped position.
     */
    public interface VideoClickListener {
        void onVideoClick(YouTubeVideo video, View vh, int position);

        void onVideosClick(List<YouTubeVideo> videos, View vh, int position);
    }
}
