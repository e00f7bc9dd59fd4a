/*
 * Shows the device's local songs in a list with a header count and a scan entry, and keeps a
 * playing marker in step with the play service. Loading goes through bindPlayService(), which
 * queries MusicUtils.observeLocalMusic and fills the adapter. It runs when the view is created,
 * after a delete, and on a MusicEvent from the event bus; while the fragment is hidden, the
 * MusicEvent reload is deferred through pendingReload. Service callbacks feed
 * refreshPlayingState(), which passes the current song's id to the adapter. Tapping a row plays
 * the list from that row, and a row's child view opens a bottom menu whose delete path ends in
 * another reload.
 */
package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.FragmentSongsBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.SongsAdapter;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.settings.LocalScanActivity;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LocalSongsFragment extends ServiceBoundFragment<FragmentSongsBinding>
    implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private SongsAdapter songsAdapter;
    private View headerView;
    private TextView countView;
    /**
     * Songs gathered by the current load; it is cleared at the start of each load and handed to
     * the adapter when the load completes.
     */
    private ArrayList<Music> localSongs;
    /**
     * The local-songs load in progress; it is replaced on each reload and unsubscribed in
     * onDestroy().
     */
    private Subscription subscription;
    /**
     * Set when a MusicEvent arrives while the fragment is not visible to the user; becoming
     * visible or onStart() then runs the reload, and bindPlayService() clears the flag.
     */
    private boolean pendingReload = false;

    /**
     * Reloads at once when the user can see the fragment; otherwise it only marks the reload, so a
     * hidden page defers the query.
     */
    @Subscribe
    public void onEvent(MusicEvent event) {
        if (getUserVisibleHint()) {
            bindPlayService();
        } else {
            pendingReload = true;
        }
    }

    /**
     * A deferred reload runs as soon as the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pendingReload) {
            bindPlayService();
        }
    }

    /**
     * A deferred reload also runs when the fragment starts again, even if it is not the visible
     * page.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (pendingReload) {
            bindPlayService();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup runs only while songsAdapter is null, so a later onViewCreated on the same
        // fragment instance skips it; the reload at the end runs every time.
        if (songsAdapter == null) {
            songsAdapter = new SongsAdapter(R.layout.holder_playlist_detail, null);
            headerView = View.inflate(getContext(), R.layout.header_songs, null);
            songsAdapter.setHeaderView(headerView);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(),
                LinearLayoutManager.VERTICAL));
            binding.recyclerView.setAdapter(songsAdapter);
            songsAdapter.bindToRecyclerView(binding.recyclerView);

            ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.empty_view, null);
            // Applies 32 dp of side padding and 20 dp of bottom padding, converted to pixels.
            emptyView.setPadding(ScreenUtils.dpToPx(32), 0, ScreenUtils.dpToPx(32), ScreenUtils.dpToPx(20));
            emptyView.setVisibility(View.VISIBLE);
            songsAdapter.setEmptyView(emptyView);
            // The empty view stays off until the first load reaches onCompleted(), so the "no songs" view
            // does not flash while the query runs.
            songsAdapter.isUseEmpty(false);
            // The empty view's scan button and the header's scan entry both open
            // LocalScanActivity.
            emptyView.findViewById(R.id.scan_audio_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocalScan();
                }
            });
            headerView.findViewById(R.id.local_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocalScan();
                }
            });
            countView = (TextView) headerView.findViewById(R.id.tv_count);
            // The header shows a count of 0 until the first load completes.
            countView.setText(getString(R.string.play_list_local_songs_count, 0));

            songsAdapter.setOnItemClickListener(this);
            songsAdapter.setOnItemChildClickListener(this);
        }
        bindPlayService();
    }

    /**
     * A null music does nothing. The song leaves the play service first, then its database row,
     * then its file. The file step's Boolean reaches the MusicEvent's onNext(), which reloads the list
     * and posts an EmptyHolder.
     */
    private void deleteMusic(final Music music) {
        if (music != null) {
            playService.removeMusic(music);
            // MusicUtils.deleteMusic runs before deleteMusicFile in the same chain on the io
            // scheduler, and onNext runs on the main thread, where the views can be touched.
            Observable.just(music).map(new Func1<Music, Music>() {
                @Override
                public Music call(Music music) {
                    MusicUtils.deleteMusic(music);
                    return music;
                }
            }).map(new Func1<Music, Boolean>() {
                @Override
                public Boolean call(Music music) {
                    return MusicUtils.deleteMusicFile(getContext(), music);
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // Reloads whatever the Boolean says, so a file delete that returns false
                        // still refreshes the list from the database.
                        bindPlayService();
                        EventBusManager.getInstance().post(new EmptyHolder());
                    }
                });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last local-songs load so its callbacks do not reach the views after
        // destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Marks the service's current song once the service connection is available.
        refreshPlayingState(playService.getCurrentMusic());
    }

    /**
     * Each call starts from an empty localSongs, replaces the previous subscription and clears
     * pendingReload. Songs are only collected in onNext(). Count, adapter data and empty view change
     * together in onCompleted(), so the header count always matches the list it was set with.
     */
    private void bindPlayService() {
        if (localSongs == null) {
            localSongs = new ArrayList<>();
        } else {
            localSongs.clear();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = MusicUtils.observeLocalMusic(getContext())
            .subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musicList) {
                    super.onNext(musicList);
                    // Null or empty batches add nothing; a load with no songs still reaches
                    // onCompleted() and shows the empty view with a count of 0.
                    if (musicList != null && musicList.size() > 0) {
                        localSongs.addAll(musicList);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    countView.setText(getString(R.string.play_list_local_songs_count, localSongs.size()));
                    songsAdapter.replaceData(localSongs);
                    songsAdapter.isUseEmpty(true);
                }
            });
        pendingReload = false;
    }

    private void openLocalScan() {
        startActivity(new Intent(getContext(), LocalScanActivity.class));
    }

    @Override
    public void onMusicChanged(Music music) {
        refreshPlayingState(music);
    }

    @Override
    public void onPlaying() {
        // playService can be null while the service is not bound.
        if (playService != null) {
            refreshPlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPaused() {
        if (playService != null) {
            refreshPlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayListCleared() {
        // An id of -1 with both flags false removes the marker from every row.
        songsAdapter.setPlayingState(-1, false, false);
        songsAdapter.notifyDataSetChanged();
    }

    private void refreshPlayingState(Music music) {
        // Nothing changes while the service is unbound or there is no current song, so the old
        // marker stays.
        if (playService != null && music != null) {
            Long id = music.getMusicId();
            // A paused song still counts as current, so its marker stays while it is paused.
            boolean isCurrentlyPlaying = playService.isPlaying() || playService.isPaused();
            // Music without a database id is identified by the hash of its download task id
            long playingId = id == null
                ? FileDownloadUtils.md5(music.getPath()).hashCode()
                : id;
            // Example: a song with no music id gets the String.hashCode() of the MD5 of its path,
            // an int widened to long. The second flag is true only when the song was started from
            // the local song list.
            songsAdapter.setPlayingState(playingId,
                TextUtils.equals(music.playListId, "LOCAL_PLAY_LIST_ID"),
                isCurrentlyPlaying);
            songsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The song is read once when the menu opens. The delete entry uses this captured song,
        // while the next and add entries look up position again when they are tapped.
        final Music music = (Music) adapter.getData().get(position);
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
        ArrayList<BottomSheetItem> menuItems = new ArrayList<>();
        menuItems.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
            @Override
            public void run() {
                if (playService != null) {
                    // Queues the song to play right after the current one; nothing happens if the
                    // service is unbound.
                    playService.insertAfterCurrent((Music) songsAdapter.getItem(position));
                }
            }
        });
        menuItems.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                PlayListSelectFragment.start(getActivity(), (Music) songsAdapter.getItem(position));
            }
        });
        menuItems.add(new BottomSheetItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                // Shares a store link built from this app's package name rather than the tapped
                // song.
                ShareUtils.share(getActivity(),
                    getString(R.string.share_content,
                        "https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
            }
        });
        menuItems.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // The confirm dialog is built only while the activity exists and is not finishing,
                // since an AlertDialog needs a live activity window.
                if ((activity != null && !activity.isFinishing())) {
                    new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title)
                        .setMessage(R.string.play_music_delete_content)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteMusic(music);
                        }
                    }).show();
                }
            }
        });
        bottomMenuDialog.show(getString(R.string.bottom_sheet_song_title, music.getTitle()),
            menuItems, getFragmentManager());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens while the service is unbound.
        if (playService != null) {
            // The player screen is launched before playback starts. The whole adapter list becomes
            // the play queue, starting at the tapped position.
            PlayActivity.launch(getActivity());
            playService.playListAt(songsAdapter.getData(), position);
            // Records an analytics event for a song played from this page.
            EventTracker.trackKeyValue(getContext(), "歌曲项", "点击入口", "歌曲页面点击播放次数");
        }
    }
}
