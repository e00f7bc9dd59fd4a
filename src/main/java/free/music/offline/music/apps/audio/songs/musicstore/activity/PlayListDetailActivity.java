/*
 * Shows the songs of one playlist read from the intent, with actions to play next, add to another
 * playlist, download, share, remove and like. setupHeader attaches the playlist to the DAO session
 * and creates its music loader, and setupTitle draws the cover header. loadData refills the
 * adapter and runs again on return from request 1001, on EmptyMarker and on the music events
 * listed in onEvent. Tapping the backdrop opens EditPlayListActivity for custom playlists under
 * request 1002; on return, the playlist is reloaded from its session and the header is redrawn.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;


import free.music.offline.business.tracker.EventTracker;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.databinding.DetailBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.event.EmptyMarker;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.transform.BlurTransformation;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.like.activity.PlayListLikeAllActivity;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayListDetailActivity extends BaseDetailActivity {
    private PlayList playList;
    private PlayListSource<Music> musicLoader;
    /**
     * Song whose bottom menu was opened last, which likeSelectedSong acts on. It is null until a
     * menu has been shown.
     */
    private Music selectedSong;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        initListeners();
    }

    private void initListeners() {
        // Backdrop taps go to openEditPlayList, which ignores playlists that are not CUSTOM.
        binding.backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPlayList();
            }
        });
    }

    @Override
    protected void setupHeader() {
        Intent intent = getIntent();
        if (intent != null) {
            playList = intent.getParcelableExtra("PLAY_LIST_DATA");
        }
        // A missing playlist finishes the screen and reports the exception. musicLoader then stays
        // null, so loadData does nothing.
        if (playList == null) {
            finish();
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(new IllegalStateException("playlist can't null"));
            return;
        } else {
            // The attached session is what playList.refresh in onActivityResult later reloads
            // through.
            playList.__setDaoSession(DualDbManager.getInstance().getSession());
        }
        musicLoader = playList.getMusicLoader(getApplicationContext());
        // The download button appears only for playlists that are not RECENT_ADD, and only when
        // downloads are enabled. Its click is handled by onClick in this class.
        if (playList.getPlayListType() != PlayList.PlayListType.RECENT_ADD && AppConfig.isDownEnabled()) {
            binding.floatingDownload.setVisibility(View.VISIBLE);
            binding.floatingDownload.setOnClickListener(this);
        }
    }

    @Override
    protected void setupTitle() {
        if (playList != null) {
            String coverPath = playList.getPicPath();
            // Backdrop source: a non-empty picPath is used as it is. With an empty path, a default
            // picture equal to ic_default_cover is swapped for the translucent color, and any
            // other default picture is used directly. The chosen image is then blurred.
            com.bumptech.glide.Glide.with(this)
                    .load(TextUtils.isEmpty(coverPath) ? playList.getDefaultPic() == R.mipmap.ic_default_cover ? R.color.black_10p_color : playList.getDefaultPic() : coverPath)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .placeholder(R.color.black_10p_color)
                            .error(R.color.black_10p_color)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .transform(new BlurTransformation(getApplicationContext(), 50, 4)))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(binding.backdrop);
            // The title cover loads picPath. The placeholder is set twice and Glide keeps the
            // later value, ic_default_cover, while the error image stays the playlist default.
            com.bumptech.glide.Glide.with(this)
                    .load(playList.getPicPath())
                    .apply(new com.bumptech.glide.request.RequestOptions().error(playList.getDefaultPic()).placeholder(playList.getDefaultPic()).placeholder(R.mipmap.ic_default_cover).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(binding.playListTitle.coverImg);
            // The title view and the screen title both use the display name, which setupTitle
            // reapplies after an edit.
            binding.playListTitle.title.setText(playList.getDisPlayName(getApplicationContext()));
            setTitle(playList.getDisPlayName(getApplicationContext()));
        }
    }

    @Override
    protected void loadData() {
        if (musicLoader != null) {
            musicLoader.loadMusicList()
                    .subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            // A null result counts as size 0. A non-empty result replaces the
                            // adapter items. An empty result instead clears the list the adapter
                            // already holds, so rows from an earlier load disappear; if the
                            // adapter holds no list, nothing is notified.
                            int size = musics == null ? 0 : musics.size();
                            setEmptyVisible(size <= 0);
                            binding.playListTitle.songsCount.setText(getString(R.string.play_list_count, size));
                            binding.floatingBar.setEnabled(size > 0);
                            binding.floatingDownload.setEnabled(size > 0);
                            if (size > 0) {
                                adapter.setItems(musics);
                                adapter.notifyDataSetChanged();
                            } else {
                                List<Music> shownMusics = adapter.getItems();
                                if (shownMusics != null) {
                                    shownMusics.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    private void openEditPlayList() {
        // Only CUSTOM playlists open the editor, and taps on other types do nothing.
        if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM) {
            Intent intent = new Intent(this, EditPlayListActivity.class);
            intent.putExtra("PLAY_LIST_DATA", playList);
            // Request 1002 makes onActivityResult refresh the playlist and redraw the title.
            startActivityForResult(intent, 1002);
        }
    }

    public void likeAllSongs() {
        PermissionUtils.setBaseActivityFlag(this, false);
        if (adapter != null) {
            List<Music> musics = adapter.getItems();
            // The like-all screen opens only for a non-empty list. The tracking event below,
            // carrying an entry label and the usage day, is sent either way.
            if (musics != null && musics.size() > 0) {
                PlayListLikeAllActivity.start(this, (ArrayList<Music>) musics);
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("点击入口", "批量喜欢（本地歌单）");
        map.put("day", AppUtils.getUsageDay(getApplicationContext()));
        EventTracker.trackMap(getApplicationContext(), "喜欢", map);
    }

    public void likeSelectedSong() {
        PermissionUtils.setBaseActivityFlag(this, false);
        // Uses the song stored by showMusicMenu. Nothing is added or tracked if no menu has been
        // opened yet.
        if (selectedSong != null) {
            MusicDownloader.getInstance().addToDownloadList(this, selectedSong);
            HashMap<String, Object> map = new HashMap<>();
            map.put("点击入口", "单曲喜欢（本地歌单）");
            map.put("day", AppUtils.getUsageDay(getApplicationContext()));
            EventTracker.trackMap(getApplicationContext(), "喜欢", map);
        }
    }

    public void requestDownloadAllPermission(final int requestCode) {
        // Dismissing the dialog only resets the base activity flag. Confirming stores the return
        // value of runIfPermissionMissing as that flag, and the runnable makes the storage request
        // for code 6 and the export request for any other code.
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(PlayListDetailActivity.this, false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object callbackValue) {
                PermissionUtils.setBaseActivityFlag(PlayListDetailActivity.this, PermissionUtils.runIfPermissionMissing(PlayListDetailActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        if (requestCode == 6) {
                            StoragePermissionHelper.requestStoragePermission(PlayListDetailActivity.this);
                        } else {
                            StoragePermissionHelper.requestExportPermission(PlayListDetailActivity.this);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content);
    }

    public void requestExportPermission() {
        // Here, confirming opens the app settings screen instead of requesting the permission
        // again.
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(PlayListDetailActivity.this, false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object callbackValue) {
                PermissionUtils.setBaseActivityFlag(PlayListDetailActivity.this, false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes each permission result, with its request code and grant results, to
        // StoragePermissionHelper.
        StoragePermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
    }
    
    @Override
    protected void showMusicMenu(Music song) {
        // Stored so that likeSelectedSong can act on this song later.
        selectedSong = song;
        List<BottomSheetItem> items = new ArrayList<>();
        items.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
            @Override
            public void run() {
                if (playService != null) {
                    playService.insertAfterCurrent(song);
                }
            }
        });
        items.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
            @Override
            public void run() {
                PlayListSelectFragment.start(PlayListDetailActivity.this, song);
            }
        });
        // The download entry needs downloads enabled, a song that is not LOCAL, and no existing
        // download. For example, a non-local song that is already downloaded gets no entry.
        if (AppConfig.isDownEnabled() && song.getMusicType() != Music.MusicType.LOCAL) {
            if (!song.isDownloaded(getApplicationContext())) {
                items.add(new BottomSheetItem(R.string.common_download, R.mipmap.ic_dialog_download) {
                    @Override
                    public void run() {
                        // The interstitial is requested before the permission check, under the
                        // placement name given.
                        AdsManager.showExitInterstitial(PlayListDetailActivity.this, "reward_one_rate");
                        askPermission();
                    }

                    private void askPermission() {
                        // The export request runs through runIfPermissionMissing, and its return
                        // value becomes the base activity flag.
                        PermissionUtils.setBaseActivityFlag(PlayListDetailActivity.this, PermissionUtils.runIfPermissionMissing(PlayListDetailActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                StoragePermissionHelper.requestExportPermission(PlayListDetailActivity.this);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                });
            }
        }
        items.add(new BottomSheetItem(R.string.share, R.mipmap.ic_dialog_share) {
            @Override
            public void run() {
                ShareUtils.share(PlayListDetailActivity.this, getString(R.string.share_content, "https://play.google.com/store/apps/details?id=" + getPackageName()));
            }
        });
        // RECENT_ADD playlists get no remove entry.
        if (playList.getPlayListType() != PlayList.PlayListType.RECENT_ADD) {
            items.add(new BottomSheetItem(R.string.remove, R.mipmap.ic_dialog_delete) {
                @Override
                public void run() {
                    // The adapter and header update first, so removing the only song sets the
                    // count to 0 and shows the empty view. The song is then removed from the
                    // stored playlist.
                    adapter.removeMusic(song);
                    setEmptyVisible(adapter.getItemCount() <= 0);
                    binding.playListTitle.songsCount.setText(getString(R.string.play_list_count, adapter.getItemCount()));
                    MusicUtils.removeMusicFromPlayList(playList, song, getApplicationContext());
                }
            });
        }
        showBottomMenu(getString(R.string.bottom_sheet_song_title, song.getTitle()), items);
    }

    @Override
    protected long getPlayListId() {
        // Returns -1 when no playlist was read from the intent.
        return playList == null ? -1 : playList.getPlayListId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeComplete(EmptyMarker emptyMarker) {
        loadData();
    }

    @Override
    protected String getPlayListKey() {
        return playList.getPlayingListId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Any result for request 1001 reloads the list, whatever the result code.
            loadData();
        } else if (requestCode == 1002) {
            if (playList != null) {
                // Reloads the entity through the session attached in setupHeader, so setupTitle
                // shows the edited name and cover. The title is redrawn even when the playlist is
                // null.
                playList.refresh();
            }
            setupTitle();
        }
    }

    @Override
    @Subscribe
    public void onEvent(MusicEvent musicEvent) {
        // Events with an empty name are ignored. The three list-changing names reload the list,
        // and all other names are dropped.
        String eventName = musicEvent.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        switch (eventName) {
            case "RECENT_PLAY_UPDATE_EVENT":
            case "RECENT_PLAY_ADD_EVENT":
            case "ADD_MUSIC_EVENT":
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; a tap on the download button then starts the
        // storage permission request.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.floating_download:
                StoragePermissionHelper.requestStoragePermission(PlayListDetailActivity.this);
                break;
            default:
                break;
        }

    }
}
