/*
 * Shows the liked songs that are not yet downloaded and lets the user download them, delete them,
 * add them to a playlist, or start a YouTube playlist import gated by the account permission.
 * Songs load through an Rx subscription into musicList, which is handed to the adapter when the
 * load completes. While the list is rebuilt, the loading flag makes download callbacks ignore
 * rows. MusicDownloader and the FileDownloader service report to this fragment, which updates one
 * bound row when it finds one and otherwise redraws the whole list. Count, empty view and
 * download-button refreshes are coalesced through Handler message 1000, which onPlay posts.
 * Listeners are registered in onCreate and removed in onDestroy, and the import manager is created
 * in onViewCreated, so imports and activity results need the view to have been created once.
 */
package free.music.offline.music.apps.audio.songs.like.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.AdStatisticsManager;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.LikingBinding;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.like.activity.LikeActivity;
import free.music.offline.music.apps.audio.songs.like.activity.LikeManagerActivity;
import free.music.offline.music.apps.audio.songs.like.adapter.LikeSongAdapter;
import free.music.offline.music.apps.audio.songs.like.listener.DownloadListener;
import free.music.offline.music.apps.audio.songs.like.listener.PlaybackListener;
import free.music.offline.music.apps.audio.songs.like.holder.LikeMusicHolder;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.DividerItemDecoration2;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YoutubeConnector;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YoutubeImportManager;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeFragment extends ServiceBoundFragment<LikingBinding> implements View.OnClickListener, BaseItemAdapter.ItemSelectListener, BaseItemAdapter.ItemClickListener, PlaybackListener, DownloadListener {
    /**
     * Created in initViews, so it is null until the view exists; findMusic and onSongUpdated test
     * for that.
     */
    private LikeSongAdapter adapter;

    private DaoSession daoSession;
    /**
     * Reused across loads: loadSongs clears this list rather than replacing it, and after a
     * non-empty load this same list object is passed to adapter.setItems.
     */
    private List<Music> musicList;
    private Subscription subscription;
    /**
     * True from the start of loadSongs until its subscriber completes or fails. While it is set,
     * getCurrentHolder ignores download events, so rows are not looked up in a list that is being
     * rebuilt.
     */
    private boolean loading;

    /**
     * Tied to the looper of the thread that constructs the fragment. Message 1000 is the delayed
     * refresh posted by onPlay and is the only one that does work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    updateUi();
                    break;
                default:
                    break;
            }
        }
    };
    private YoutubeImportManager ytModule;

    /**
     * The KEY_SHOW_AD flag is read back in initViews to decide whether the promotion banner is
     * shown, wired and tracked.
     */
    public static LikeFragment newInstance(boolean showAd) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_SHOW_AD", showAd);
        LikeFragment fragment = new LikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = DualDbManager.getInstance().getSession();
        // The fragment becomes the progress listener and the state listener of the shared
        // MusicDownloader, and it also follows the download service connection. onDestroy undoes
        // all three, so these registrations and those clears must stay paired.
        MusicDownloader.getInstance().setListener(this);
        MusicDownloader.getInstance().setStateListener(this);
        FileDownloader.getImpl().addServiceConnectListener(downloadListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liking;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscriber's onCompleted uses the adapter that initViews creates, so results from
        // this load must arrive after initViews has run.
        loadSongs();
        initViews();
        // Created once per fragment instance and kept when the view is rebuilt, so its importing
        // flag and credential survive view recreation.
        if (ytModule == null) {
            ytModule = new YoutubeImportManager(getContext().getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a load that is still running, so its subscriber no longer appends to musicList
        // after the fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        MusicDownloader.getInstance().setListener(null);
        MusicDownloader.getInstance().setStateListener(null);
        FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the banner once the promoted package is installed. The check runs on every resume,
        // so the banner is gone when the user returns from installing it.
        if (ActivityNavigator.isPackageInstalled(FreeMusicPlusApplication.getInstance(), "free.music.video.mp3.converter")) {
            binding.editorAdLayout.rootLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        binding.songsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        binding.songsRecycler.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        adapter = new LikeSongAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectListener(this);
        binding.songsRecycler.setAdapter(adapter);
        // The count starts at zero until the load subscriber sets the real number.
        binding.tvCount.setText(getString(R.string.play_list_local_songs_count, 0));
        binding.ivDownload.setOnClickListener(this);
        binding.ivManager.setOnClickListener(this);
        binding.importYoutubePlaylist.setOnClickListener(this);

        // The download-all button shows as selected while MusicDownloader has pending work.
        // downloadAll reads that selection to decide whether to skip the Wi-Fi prompt.
        binding.ivDownload.setSelected(MusicDownloader.getInstance().hasPending());

        Bundle arg = getArguments();
        // With no arguments, or with KEY_SHOW_AD false, the banner's visibility is left unchanged
        // and no listeners or tracking are attached.
        if (arg != null && arg.getBoolean("KEY_SHOW_AD")) {
            binding.editorAdLayout.rootLayout.setVisibility(View.VISIBLE);

            binding.editorAdLayout.adClose.setOnClickListener(this);
            binding.editorAdLayout.rootLayout.setOnClickListener(this);
            binding.editorAdLayout.adInstall.setOnClickListener(this);

            // Records one display event to each of the two trackers every time the view is built
            // with the banner.
            EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "导量banner", "点击入口", "展示");
            AdStatisticsManager.trackKeyValue(FreeMusicPlusApplication.getInstance(), "导量banner", "点击入口", "展示");
        }
    }

    private void loadSongs() {
        // Marks the list as rebuilding and shows the loading layout before the old subscription is
        // cancelled and musicList is emptied.
        loading = true;
        binding.commonLoadingLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (musicList == null) {
            musicList = new ArrayList<>();
        } else {
            musicList.clear();
        }
        // Each emitted batch is only appended here; nothing reaches the adapter until completion.
        // For example, batches of 3 and 2 songs give a count of 5 and a single setItems call.
        subscription = MusicUtils.observeNotDownloadedMusic(getContext()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> music) {
                super.onNext(music);
                if (music != null && music.size() > 0)
                    musicList.addAll(music);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Views are touched only while the fragment is attached, but loading is cleared in
                // every case, so download callbacks resume even after a detached load ends.
                if (isAdded()) {
                    if (musicList.size() > 0) {
                        showLikingTips();
                        binding.tvCount.setText(getString(R.string.play_list_local_songs_count, musicList.size()));
                        adapter.setItems(musicList);
                        adapter.notifyDataSetChanged();
                    } else {
                        binding.tvCount.setText(getString(R.string.play_list_local_songs_count, 0));
                        // On an empty result the adapter's current items list is cleared, so rows
                        // from a previous load disappear and the empty view is shown.
                        List<Music> items = adapter.getItems();
                        if (items != null) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(musicList.size() <= 0 ? View.VISIBLE : View.GONE);
                }
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load is handled as a completion with whatever batches arrived, so the
                // spinner stops and loading is reset on both paths.
                onCompleted();
            }
        });
    }


    private void showLikingTips() {
        // The tip flag defaults to true, so the red dot appears after every non-empty load until
        // false is stored under PREFS_KEY_LIKING_TIPS. The cast expects the host to be a
        // LikeActivity.
        if (PreferenceUtils.getBoolean("PREFS_KEY_LIKING_TIPS", true)) {
            LikeActivity activity = (LikeActivity) getActivity();
            if (activity != null) {
                activity.showRedDot();
            }
        }
    }

    @Override
    public void onItemClick(View v, final int position) {
        // Guards against a position that is no longer valid after the list shrank, for example
        // when a row was removed by a completed download before the click was handled.
        if (position < adapter.getItems().size()) {
            final Music music = adapter.getItem(position);
            final int netState = NetworkUtils.getNetworkType(getContext());
            // The prompt appears only when Wi-Fi-only is on, the network type is 4 and the song is
            // not already in progress, so tapping an active download toggles it without a prompt.
            // Confirming stores false under WIFI_DOWNLOAD_ONLY before toggling.
            if (AppConfig.isWifiDownloadOnly() && netState == 4 && !MusicDownloader.getInstance().isInProgress(music)) {
                MusicDownloader.showWifiConfirmDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                        MusicDownloader.getInstance().toggleDownload(music);
                        adapter.notifyDataSetChanged();
                        binding.ivDownload.setSelected(MusicDownloader.getInstance().hasPending());
                    }
                });
            } else {
                // With no network the toast is shown, but the toggle still happens afterwards.
                if (netState == 0) {
                    Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                }
                MusicDownloader.getInstance().toggleDownload(music);
                // Only this row is redrawn here, while the dialog path redraws the whole list.
                adapter.notifyItemChanged(position);
                binding.ivDownload.setSelected(MusicDownloader.getInstance().hasPending());
            }
        }
    }

    @Override
    public void onItemSelect(View v, final int position) {
        // The playlist entry reads the item at this position again when it is tapped and re-checks
        // the bound. The delete entry uses the Music captured now.
        if (position < adapter.getItems().size()) {
            final Music music = adapter.getItems().get(position);
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
            ArrayList<BottomSheetItem> listDatas = new ArrayList<>();
            listDatas.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    if (position < adapter.getItems().size()) {
                        PlayListSelectFragment.start(getActivity(), adapter.getItem(position));
                    }
                }
            });
            listDatas.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
                @Override
                public void run() {
                    deleteSong(music);
                }
            });
            bottomMenuDialog.show(getString(R.string.bottom_sheet_song_title, music.getTitle()), listDatas, getFragmentManager());
        }
    }

    private void deleteSong(final Music music) {
        if (music != null) {
            // The song leaves the play service first, on the calling thread. The download record
            // and the file are removed on an io thread, and the list is updated on the main thread
            // once that finishes.
            playService.removeMusic(music);
            Observable.just(music).map(new Func1<Music, Boolean>() {
                @Override
                public Boolean call(Music music) {
                    MusicUtils.removeFromDownloads(music);
                    // The Boolean returned by deleteMusicFile is not read by onCompleted, which
                    // updates the list whether or not the file was deleted.
                    return MusicUtils.deleteMusicFile(getContext(), music);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MusicEvent<Boolean>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            adapter.removeMusic(music);
                            // Clears the DAO session's entity cache, so later queries build fresh
                            // entities from the database.
                            daoSession.clear();
                            adapter.notifyDataSetChanged();
                            binding.tvCount.setText(getString(R.string.play_list_local_songs_count, adapter.getItems().size()));
                            binding.emptyView.setVisibility(adapter.getItems().size() <= 0 ? View.VISIBLE : View.GONE);
                            // Posts an EmptyHolder event for other subscribers after the count and
                            // the empty view are updated.
                            EventBusManager.getInstance().post(new EmptyHolder());
                        }
                    });
        }
    }

    @Override
    protected void onPlayServiceReady() {
        refreshPlaying(playService.getCurrentMusic());
    }

    private void refreshPlaying(Music music) {
        if (playService != null && music == null) {
        }
    }

    @Override
    public void onMusicChanged(Music song) {
        refreshPlaying(song);
    }

    @Override
    public void onPlaying() {
        if (playService != null) {
            refreshPlaying(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayListLoaded() {
        if (playService != null) {
            refreshPlaying(playService.getCurrentMusic());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_ad_layout:
            case R.id.editor_ad_install:
                ActivityNavigator.openPlayStore(FreeMusicPlusApplication.getInstance(), "free.music.video.mp3.converter");
                EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "导量banner", "点击入口", "点击");
                AdStatisticsManager.trackKeyValue(FreeMusicPlusApplication.getInstance(), "导量banner", "点击入口", "点击");
                break;
            case R.id.editor_ad_close:
                // Closing the banner is handed to the host LikeActivity; with any other host the
                // click does nothing.
                if (getActivity() != null && getActivity() instanceof LikeActivity) {
                    ((LikeActivity) getActivity()).releaseFragments();
                }
                break;
            case R.id.iv_manager:
                openDownloadManager();
                break;
            case R.id.iv_download:
                downloadAll();
                break;
            case R.id.import_youtube_playlist:
                // The result of runIfPermissionMissing is stored as the activity flag. The
                // Runnable goes through AccountPermissionHelper2, which either calls
                // importYoutubePlaylist directly or requests the permission with code 2.
                boolean permission2GetAccountGranted = PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        AccountPermissionHelper2.requestAccountPermission(LikeFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS);
                PermissionUtils.setBaseActivityFlag(getActivity(), permission2GetAccountGranted);
                break;
            default:
                break;
        }
    }

    /**
     * Only hides the promotion banner; nothing else happens here.
     */
    public void bindPlayService() {
        binding.editorAdLayout.rootLayout.setVisibility(View.GONE);
    }

    private void downloadAll() {
        List<Music> musics = adapter.getItems();
        if (musics != null && musics.size() > 0) {
            final int netState = NetworkUtils.getNetworkType(getContext());
            // The Wi-Fi prompt is skipped while the button is selected. After the user confirms,
            // false is stored under WIFI_DOWNLOAD_ONLY and downloadAll is called again.
            if (!binding.ivDownload.isSelected() && AppConfig.isWifiDownloadOnly() && netState == 4) {
                MusicDownloader.showWifiConfirmDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                        downloadAll();
                    }
                });
            } else {
                if (netState == 0) {
                    Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                }
                MusicDownloader.getInstance().downloadAll(musics);
            }
        }
    }

    private void openDownloadManager() {
        Intent intent = new Intent(getActivity(), LikeManagerActivity.class);
        intent.putExtra("extra_download_manager", "downloading");
        // When the manager finishes with result 1001, onActivityResult reloads the songs.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the download manager returns 1001. The switch below still runs for code
        // 1000.
        if (requestCode == 1000 && resultCode == 1001) {
            loadSongs();
        }
        switch (requestCode) {
            // On RESULT_OK, codes 1002 and 1001 resume the import. Any other result clears the
            // importing flag, so that importYoutubePlaylist, which returns early while the flag is
            // set, can start a new import.
            case 1002: {
                if (resultCode != Activity.RESULT_OK) {
                    ytModule.setImporting(false);
                } else {
                    ytModule.importFromYoutube(this);
                }
                break;
            }
            case 1000: {
                // A returned account name is set on the manager's credential and marked as present
                // before the import is resumed. A result that is not OK clears the importing flag.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        GoogleAccountCredential credential =
                                ytModule.getCredential();
                        credential.setSelectedAccountName(accountName);
                        ytModule.setHasAccount(true);
                        Logger.info(YoutubeConnector.class.getSimpleName(), "setSelectedAccountName  " + credential.getSelectedAccountName());
                        ytModule.importFromYoutube(this);
                    }
                } else {
                    ytModule.setImporting(false);
                }
                break;
            }
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    ytModule.importFromYoutube(this);
                } else {
                    ytModule.setImporting(false);
                }
                break;
            }
        }
    }

    // =============== 监听下载状态 ===============

    private LikeMusicHolder getCurrentHolder(BaseDownloadTask downloadTask) {
        // The row is the one of the Music that MusicDownloader tags the task with. Returns null
        // for a null task or while loading. When no bound holder is found, the whole list is
        // redrawn, so off-screen rows pick up the new state when bound; this happens on every
        // event for such rows.
        LikeMusicHolder currentHolder = null;
        if (downloadTask != null && !loading) {
            Object tag = downloadTask.getTag(R.id.download_music_id);
            if (tag != null) {
                List<Music> items = adapter.getItems();
                int position = items == null ? -1 : items.indexOf(tag);
                if (position >= 0) {
                    // findViewHolderForAdapterPosition can throw when the adapter has changed
                    // under the recycler. The exception is logged and handled as no holder found,
                    // which leads to the full redraw below.
                    try {
                        RecyclerView.ViewHolder holder = binding.songsRecycler.findViewHolderForAdapterPosition(position);
                        currentHolder = holder != null && holder instanceof LikeMusicHolder ? (LikeMusicHolder) holder : null;
                    } catch (IndexOutOfBoundsException e) {
                        Logger.debug("TAG", "getCurrentHolder:" + e.toString());
                    }
                }
            }
            if (currentHolder == null) {
                //未找到对应的holder，刷新整个列表
                adapter.notifyDataSetChanged();
            }
        }
        return currentHolder;
    }

    /**
     * Used when no bound row exists: it matches songs by download id. A song whose id is 0 is
     * refreshed once from the database before the comparison, and a failed refresh leaves it
     * compared with 0. For example, a task with id 42 matches the first song whose stored or
     * refreshed id is 42.
     */
    private Music findMusic(BaseDownloadTask downloadTask) {
        if (downloadTask == null) {
            return null;
        }
        if (adapter == null) {
            return null;
        }
        List<Music> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            for (Music music : items) {
                if (music != null) {
                    int downloadId = music.getDownloadId();
                    if (downloadId == 0) {
                        try {
                            music.refresh();
                            downloadId = music.getDownloadId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (downloadId == downloadTask.getId()) {
                        return music;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onStarted(BaseDownloadTask downloadTask) {
        LikeMusicHolder holder = getCurrentHolder(downloadTask);
        if (holder != null) {
            holder.setAdapter(downloadTask);
        }
    }

    @Override
    public void onConnected(BaseDownloadTask downloadTask, String etag, boolean isContinue, int totalLength, int blockCount) {
        LikeMusicHolder holder = getCurrentHolder(downloadTask);
        if (holder != null) {
            holder.onConnected(downloadTask, etag, isContinue, totalLength, blockCount);
        }
    }

    @Override
    public void onProgress(BaseDownloadTask downloadTask, int currentOffset, int totalLength) {
        LikeMusicHolder holder = getCurrentHolder(downloadTask);
        if (holder != null) {
            holder.onProgress(downloadTask, currentOffset, totalLength);
        }
    }

    @Override
    public void onPaused(BaseDownloadTask downloadTask, int currentOffset, int totalLength) {
    }

    @Override
    public void onPending(BaseDownloadTask downloadTask, int currentOffset, int totalLength) {
        // Pending updates are applied only while the list is idle. During a scroll this event
        // changes no row.
        if (binding.songsRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            LikeMusicHolder holder = getCurrentHolder(downloadTask);
            if (holder != null) {
                holder.onRetry(downloadTask, currentOffset, totalLength);
            }
        }
    }

    @Override
    public void onError(BaseDownloadTask downloadTask, Throwable throwable) {
    }

    @Override
    public void onCompleted(BaseDownloadTask downloadTask) {
        Music music;
        // A completed song is removed from the adapter. The bound holder supplies the Music when
        // it is visible; otherwise findMusic searches by download id. Only a successful removal
        // schedules a refresh.
        LikeMusicHolder holder = getCurrentHolder(downloadTask);
        if (holder != null) {
            holder.onCompleted(downloadTask);
            music = holder.getMusic();
        } else {
            music = findMusic(downloadTask);
        }
        if (music != null && adapter.removeMusic(music)) {
            this.onPlay();
        }
    }

    @Override
    public void onPlay() {
        // Drops any refresh already queued before posting a new one 100 ms out, so a burst of
        // calls collapses into one updateUi. For example, calls at 0, 40 and 80 ms give one
        // refresh at about 180 ms.
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 100);
    }

    @Override
    public void onAllStarted() {
        Toast.makeText(getContext(), R.string.download_start_all_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAllPaused() {
        Toast.makeText(getContext(), R.string.download_pause_all_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSongUpdated(Music music) {
        if (adapter != null) {
            // The result of addMusic gates the refresh, so a song the adapter does not add
            // triggers no update.
            if (adapter.addMusic(music)) {
                this.onPlay();
            }
        }
    }

    private void updateUi() {
        // Runs from the delayed message, so the fragment may be detached by then; the isAdded
        // check keeps its views untouched in that case.
        if (isAdded()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            binding.ivDownload.setSelected(MusicDownloader.getInstance().hasPending());
            int itemCount = adapter.getItemCount();
            binding.tvCount.setText(getString(R.string.play_list_local_songs_count, itemCount));
            binding.emptyView.setVisibility(itemCount <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the download service connects, a refresh is scheduled, so the rows and the download
     * button reflect the service's state.
     */
    private FileDownloadConnectListener downloadListener = new FileDownloadConnectListener() {

        @Override
        public void connected() {
            onPlay();
        }

        @Override
        public void disconnected() {

        }
    };

    public void importYoutubePlaylist() {
        // Repeat taps are ignored while an import runs. onActivityResult clears the flag when an
        // import step returns without RESULT_OK.
        if (ytModule.isImporting()) {
            return;
        }
        PermissionUtils.setBaseActivityFlag(getActivity(), false);

        ytModule.setImporting(true);
        // Each import starts with no account marked. onActivityResult sets the account once a name
        // comes back from the picker.
        ytModule.setHasAccount(false);
        ytModule.importFromYoutube(this);
        EventTracker.trackKeyValue(getActivity(), "导入YouTube歌单", "点击入口", "喜欢中心导入");
    }

    public void showAccountPermissionDialog() {
        // Shown by AccountPermissionHelper2 after a denial when a rationale may be shown.
        // Confirming repeats the same check and request that the import button uses; cancelling
        // clears the activity flag.
        PermissionDialogs.showResourceDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityFlag(getActivity(), false);
                    }
                }, new PermissionDialogs.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Object param) {
                        final boolean granted = PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                AccountPermissionHelper2.requestAccountPermission(LikeFragment.this);
                            }
                        }, Manifest.permission.GET_ACCOUNTS);

                        PermissionUtils.setBaseActivityFlag(getActivity(), granted);
                    }
                }, R.string.permission_dialog_account);
    }

    /**
     * Shown after a denial when no rationale is to be shown. Confirming clears the activity flag
     * and opens the app settings screen instead of asking again.
     */
    public void showAccountSettingsDialog() {
        PermissionDialogs.showResourceDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityFlag(getActivity(), false);
                    }
                }, new PermissionDialogs.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Object param) {
                        PermissionUtils.setBaseActivityFlag(getActivity(), false);
                        ActivityNavigator.openAppSettings();
                    }
                }, R.string.permission_dialog_account);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every result on; the helper acts only on request code 2.
        AccountPermissionHelper2.onPermissionResult(LikeFragment.this, requestCode, grantResults);
    }
}
