/*
 * Base screen for a list of songs: a collapsing header, a song list, an empty view whose button
 * opens the add-songs screen, and play-all controls. Subclasses supply the data, header, title,
 * song menu, list key and list id. Views and the adapter are built before loadData so subclasses
 * can fill the adapter. Once the play service connects, the screen listens to the player to mark
 * the current song, and it stops listening in onDestroy. Any MusicEvent received through the event
 * bus reloads the data.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.DetailBinding;
import free.music.offline.music.apps.audio.songs.service.PlayServiceListener;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import com.talvivia.player.Player;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.MusicListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.DividerItemDecoration2;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.util.WindowUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseDetailActivity extends BasePlayerActivity<DetailBinding>
        implements View.OnClickListener, BaseItemAdapter.ItemSelectListener, BaseItemAdapter.ItemClickListener, PlayServiceListener {

    /**
     * Created in setupRecyclerView; subclasses fill it in loadData and read it in their menus.
     */
    protected MusicListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAppBar();
        setupRecyclerView();
        setupEmptyView();
        setupHeader();
        loadData();
        setupTitle();
        setupFloatingButton();
    }

    protected void setupEmptyView() {
        binding.emptyLayout.scanAudioBtn.setText(R.string.play_list_add_music);
        binding.emptyLayout.scanAudioBtn.setOnClickListener(this);
        // Hidden at first; subclasses show it through setEmptyVisible once they know the list is
        // empty.
        binding.emptyLayout.rootLayout.setVisibility(View.GONE);
        binding.emptyLayout.notNetworkImg.setBackground(null);
        binding.emptyLayout.notNetworkImg.setImageResource(R.mipmap.img_playlist_empty);
        ((LinearLayout.LayoutParams) binding.emptyLayout.title.getLayoutParams())
                .setMargins(0, 0, 0, 0);
        binding.emptyLayout.title.setText(R.string.play_list_is_empty);
        binding.emptyLayout.content.setVisibility(View.GONE);
    }

    protected void setEmptyVisible(boolean visible) {
        binding.emptyLayout.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    protected void setTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupAppBar() {
        ((ConstraintLayout.LayoutParams)binding.headerInfo.title.getLayoutParams()).topToBottom
                = binding.headerInfo.coverImg.getId();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // title fades in and header fades out while collapsing
                binding.toolbar.setTitleTextColor(WindowUtils.withAlpha(Color.WHITE, Math.abs(i * 1f) / appBarLayout.getTotalScrollRange()));
                float alpha = 1 - Math.abs(i * 1f) / appBarLayout.getTotalScrollRange();
                binding.headerCover.setAlpha(alpha);
                binding.headerInfo.songsCount.setAlpha(alpha);
            }
        });
        binding.headerCover.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        adapter = new MusicListAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupFloatingButton() {
        // The play button beside the "Play all" text plays the list too.
        View.OnClickListener playAll = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Music> server = adapter.getItems();
                // Plays only when the service is bound and the list has songs.
                if (playService != null && server != null && server.size() != 0) {
                    playService.playList(server);
                    PlayActivity.launch(BaseDetailActivity.this);
                }
            }
        };
        binding.playAll.setOnClickListener(playAll);
        binding.floatingBar.setOnClickListener(playAll);
    }

    @Subscribe
    public void onEvent(MusicEvent event) {
        // Reloads for any MusicEvent, whatever its source.
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (playService != null) {
            // Opens the player screen and then starts the list at the tapped song.
            PlayActivity.launch(this);
            playService.playListAt(adapter.getItems(), position);
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        playService.addPlayerListener(this);
        Music music = playService.getCurrentMusic();
        updatePlayingState(music);
    }

    @Override
    public void onItemSelect(View view, int position) {
        // Guards against stale positions from the adapter.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivMenu:
                // Only the row's menu icon is handled; other views are ignored.
                showMusicMenu(adapter.getItems().get(position));
                break;
        }
    }

    protected void showBottomMenu(String title, List<BottomSheetItem> menuList) {
        new BottomMenuDialog().show(title, menuList, getSupportFragmentManager());
    }

    protected abstract void showMusicMenu(Music music);

    protected abstract void loadData();

    protected abstract void setupHeader();

    protected abstract void setupTitle();

    protected abstract String getPlayListKey();

    protected abstract long getPlayListId();

    @Override
    public void onMusicChanged(Music music) {
        updatePlayingState(music);
    }

    @Override
    public void onPlaying() {
        if (playService != null) {
            updatePlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPaused() {
        if (playService != null) {
            updatePlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayListCleared() {
        // -1 with both flags false clears any highlighted row.
        adapter.setPlayingState(-1, false, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps the service from calling back into a destroyed screen.
        if (playService != null) {
            playService.removePlayerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPlayListLoaded() {
    }

    @Override
    public void onInfo(Player player, int what, int extra) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onProgressChanged(int position) {
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
    }

    @Override
    public void onMusicSkipped() {
    }

    /**
     * Called from connection and every play-state callback; does nothing until the service is
     * bound or when no song is current.
     */
    private void updatePlayingState(Music music) {
        if (playService != null && music != null) {
            Long id = music.getMusicId();
            // music without a database id is keyed by its path
            adapter.setPlayingState(id == null ? FileDownloadUtils.md5(music.getPath()).hashCode() : id
                    , TextUtils.equals(music.playListId, getPlayListKey()), playService.isPlaying() || playService.isPaused());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_audio_btn:{
                // Only the target list id is passed, so the add screen uses its default source and
                // offers all local music.
                Intent intent = new Intent(this,AddSelectedMusicActivity.class);
                intent.putExtra("playListId",getPlayListId());
                startActivity(intent);

            }
            break;
            default:
                break;
        }
    }
}
