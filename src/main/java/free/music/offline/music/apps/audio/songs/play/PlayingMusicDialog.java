/*
 * Shows the play service's current queue in a bottom sheet and keeps it in step with playback.
 * onCreate binds to PlayService, but the dialog only registers as player and playlist listener,
 * sets the mode icon and fills the adapter once onServiceConnected delivers the service, so
 * handlers check the service field for null first. Player callbacks and list edits lead into
 * refreshList and updatePosition, which reread the queue, current index and playing state from the
 * service. While syncEnabled is true, the floating player's display mode is saved and switched to
 * FLOAT_NO_CONTROLLER on connect and resume, then restored on pause.
 */
package free.music.offline.music.apps.audio.songs.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvivia.player.Player;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseBottomSheetFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.LoadMoreFooterView;
import free.music.offline.music.apps.audio.songs.databinding.PlayingMusicDialogLayoutBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.play.adapter.PlayingAdapter;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.PlayerListener;

import java.util.ArrayList;
import java.util.List;

public class PlayingMusicDialog extends BaseBottomSheetFragment<PlayingMusicDialogLayoutBinding>
        implements ServiceConnection, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlayListSource.FavoriteChangeListener, PlayerListener {

    /**
     * Null until onServiceConnected runs, because binding is asynchronous; onDestroy only removes
     * listeners when it was set.
     */
    private PlayService service;
    private PlayingAdapter playingAdapter;
    /**
     * When false, onServiceConnected, onResume and onPause leave the floating player's display
     * mode alone.
     */
    private boolean syncEnabled = true;
    /**
     * Mode that was active before switching to FLOAT_NO_CONTROLLER, handed back in onPause.
     */
    private AdStyle savedFloatMode;

    public static PlayingMusicDialog newInstance() {
        return new PlayingMusicDialog();
    }

    /**
     * Only takes effect for calls made after it, so it must be set before the service connects or
     * the dialog resumes.
     */
    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding starts before the views exist; BIND_AUTO_CREATE creates the service if needed,
        // and the list is filled later in onServiceConnected.
        bindPlayService();
    }

    /**
     * 获取PlayService
     */
    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Wires the three buttons and sizes the content area to 257/640 of the screen height; a 1920
     * px screen gives 1920*257/640 = 771 px. The adapter starts with no data until refreshList
     * runs.
     */
    @Override
    public void setupViews() {
        binding.addListBtn.setOnClickListener(this);
        binding.clearBtn.setOnClickListener(this);
        binding.shuffleBtn.setOnClickListener(this);

        // 调整PlayingMusicDialog的高度
        binding.content.getLayoutParams().height = ScreenUtils.getScreenHeight() * 257 / 640;

        // 初始化列表
        playingAdapter = new PlayingAdapter(R.layout.holder_playing, null);
        playingAdapter.bindToRecyclerView(binding.recyclerView);
        playingAdapter.disableLoadMoreIfNotFullPage();

        // 注册监听
        playingAdapter.setLoadMoreView(new LoadMoreFooterView());
        playingAdapter.setOnItemClickListener(this);
        playingAdapter.setOnItemChildClickListener(this);

        // 设置列表
        binding.content.removeView(binding.emptyView);
        binding.content.removeView(binding.toolbar);
        // Both views were first removed from content because a View can have only one parent. As
        // the header, the toolbar takes adapter position 0, so queue index i shows at adapter
        // position i+1.
        playingAdapter.setEmptyView(binding.emptyView);
        playingAdapter.setHeaderView(binding.toolbar);
        playingAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(playingAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on first show when the service is not yet bound; the same mode switch then
        // happens in onServiceConnected.
        if (service != null && syncEnabled) {
            // 保存当前悬浮显示模式后切换为无控制器模式
            savedFloatMode = FloatPlayerManager.getInstance().getDisplayMode();
            FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT_NO_CONTROLLER);
            updatePosition(service.getCurrentMusic());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the mode saved in onServiceConnected or onResume.
        if (service != null && syncEnabled) {
            // 恢复之前的悬浮显示模式
            FloatPlayerManager.getInstance().setDisplayMode(savedFloatMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The unbind below runs whether or not the service arrived, matching the bindService call
        // in onCreate.
        if (service != null) {
            service.removePlayerListener(this);
            service.removePlaylistListener(this);
        }

        getContext().unbindService(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playing_music_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        // Adding to a playlist and clearing both close the sheet even with no service; changing
        // the mode keeps it open.
        switch (v.getId()) {
            case R.id.iv_add_list:
                //添加到歌单
                if (service != null) {
                    // The cast needs getPlayList to return an ArrayList; any other List type
                    // throws ClassCastException here.
                    PlayListSelectFragment.startWithList(getActivity(), (ArrayList<Music>) service.getPlayList());
                }
                dismiss();
                EventTracker.trackKeyValue(getContext(), "播放列表", "点击入口", "添加到歌单");
                break;

            case R.id.iv_clear:
                //清空播放列表
                if (service != null) {
                    service.clearPlaylist();
                }
                dismiss();
                EventTracker.trackKeyValue(getContext(), "播放列表", "点击入口", "清空");
                break;

            case R.id.iv_shuffle:
                //切换播放模式
                if (service != null) {
                    // The icon is not changed here; it changes when onPlayModeChanged is called.
                    service.cyclePlayMode();
                }
                EventTracker.trackKeyValue(getContext(), "播放列表", "点击入口", "播放形式");
                break;
            default:
                break;
        }
    }

    /**
     * The enum constant's ordinal is used as the drawable level, so the first PlayMode maps to
     * level 0 and reordering the enum changes which icon shows.
     */
    private void refreshPlayModeIcon(PlayMode currentMode) {
        binding.shuffleBtn.setImageLevel(currentMode.ordinal());
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type leaves the service null, so every handler stays inactive.
        if (service instanceof PlayService.PlayServiceBinder) {
            this.service = ((PlayService.PlayServiceBinder) service).getService();
            if (this.service != null) {
                if (syncEnabled) {
                    savedFloatMode = FloatPlayerManager.getInstance().getDisplayMode();
                    FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT_NO_CONTROLLER);
                }

                // 注册监听
                this.service.addPlayerListener(this);
                this.service.addPlaylistListener(this);

                // 设置播放模式
                refreshPlayModeIcon(this.service.getPlayMode());
                List<Music> playList = this.service.getPlayList();
                // A null or empty queue skips refreshList and leaves the adapter's empty view
                // showing.
                if (playList != null && playList.size() > 0) {
                    // 刷新播放列表
                    refreshList(playList);
                }
                // Load-more is enabled only while the service reports more entries.
                playingAdapter.setEnableLoadMore(this.service.hasMorePlaylist());
            }
        }
    }

    /**
     * Replaces all rows, then recomputes the highlighted row and counter from the service's
     * current music.
     */
    private void refreshList(List<Music> list) {
        playingAdapter.replaceData(list);
        playingAdapter.notifyDataSetChanged();
        if (service != null) {
            updatePosition(service.getCurrentMusic());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onMusicChanged(Music music) {
        updatePosition(music);
    }

    @Override
    public void onPlaying() {
        if (service != null) {
            updatePosition(service.getCurrentMusic());
        }
    }

    @Override
    public void onProgressChanged(int current) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayListCleared() {
    }

    @Override
    public void onPlayListLoaded() {
    }

    @Override
    public void onMusicSkipped() {
        if (service != null) {
            // A skip reloads the whole queue from the service rather than moving only the
            // highlight.
            refreshList(service.getPlayList());
        }
    }

    @Override
    public void onPaused() {
        if (service != null) {
            updatePosition(service.getCurrentMusic());
        }
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
        refreshPlayModeIcon(playMode);
    }

    @Override
    public void dismissSafely() {
        // The isAdded check avoids dismissing a detached fragment; an IllegalStateException from
        // dismiss is caught and printed instead of crashing.
        if (isAdded()) {
            try {
                dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInfo(Player player, int position, int whatEvent) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStopped() {

    }

    /**
     * @param music 更新播放中状态
     */
    private void updatePosition(Music music) {
        // With no service or no current music nothing changes. Example: index 2 in a 10-track
        // queue puts 3 and 10 into the counter text and highlights adapter position 3, the row
        // below the header, animated if the service is playing or preparing.
        if (service != null && music != null) {
            int pos = service.getCurrentIndex();
            binding.playingText.setText(getString(R.string.play_list_current_postion,
                    (pos + 1), service.getPlayList().size()));
            playingAdapter.setPlayingState(pos + 1, service.isPlaying() || service.isPreparing());
            playingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (service != null) {
            // 从列表中选择播放歌曲
            service.playAt(position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // After removal the rows are reloaded from the service's list instead of removing only the
        // adapter row.
        if (service != null && position >= 0 && position < playingAdapter.getItemCount()) {
            EventTracker.trackKeyValue(getContext(), "播放列表", "点击入口", "单个删除");
            service.removeMusic(playingAdapter.getItem(position));
            refreshList(service.getPlayList());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (service != null) {
            if (service.hasMorePlaylist()) {
                service.loadMore();
            } else {
                // Turning load-more off and ending stops further requests for this list.
                playingAdapter.setEnableLoadMore(false);
                playingAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        // Ends a pending load-more footer before reloading the rows from the service's list.
        if (playingAdapter.isLoading()) {
            playingAdapter.loadMoreComplete();
        }
        if (service != null) {
            refreshList(service.getPlayList());
        }
    }
}
