/*
 * Shows the user's playlists and the entry rows around them, and routes taps on them.
 * bindPlayService loads items from the repository on an IO thread and hands them to the adapter on
 * the main thread. MusicEvents, resume and visibility changes either reload at once or set
 * needsRefresh for a later reload. Item clicks dispatch on item type: create a playlist, import
 * from YouTube, open local music, open the survey, or open a local or online playlist. The YouTube
 * import goes through PlayListPermissions (permission code 12) and onActivityResult (codes 1000 to
 * 1002), sharing state in youTubeModule. Playback callbacks from the bound service update the
 * adapter's playing highlight.
 */
package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.AdStatisticsManager;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.DialogBuilder;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.databinding.FragmentPlayListBinding;
import free.music.offline.music.apps.audio.songs.dialog.CreatePlaylistDialog;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.like.activity.LikeActivity;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.musicstore.activity.PlayListManagerActivity;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.PlayListAdapter;
import free.music.offline.music.apps.audio.songs.musicstore.entity.HeaderItem;
import free.music.offline.music.apps.audio.songs.musicstore.repository.PlayListRepository;
import free.music.offline.music.apps.audio.songs.musicstore.repository.PlayListRepositoryImpl;
import free.music.offline.music.apps.audio.songs.net.model.QuickSurveyConfig;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YoutubeImportManager;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSourceFactory;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PlayListFragment extends ServiceBoundFragment<FragmentPlayListBinding> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private PlayListAdapter adapter;
    /**
     * Set by onPlayListCreated for a user who is not logged in, on the creations picked by its
     * counter rule; onResume reads it.
     */
    private boolean showLoginTip;
    /**
     * The one list load in flight. bindPlayService starts a new load only when this is null or
     * unsubscribed, so calls made during a load are dropped. RxJava's safe subscriber unsubscribes
     * on completion, which lets the next call load again.
     */
    private Subscription subscription;
    /**
     * Records a MusicEvent that arrived while the fragment was hidden or paused; onResume and
     * setUserVisibleHint reload when it is set.
     */
    private boolean needsRefresh = false;
    /**
     * Holds the import state shared by importYouTubePlayList and onActivityResult: the importing
     * flag, the has-account flag and the credential.
     */
    private YoutubeImportManager youTubeModule;
    private PlayListRepository repository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new PlayListRepositoryImpl();
        // The null check keeps an existing module, and its importing flag, if this runs again on
        // the same instance.
        if (youTubeModule == null) {
            // Uses the application context so the module does not keep a reference to the
            // activity.
            youTubeModule = new YoutubeImportManager(getContext().getApplicationContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending load from delivering into the adapter after the fragment is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * RECENT_PLAY_ADD_EVENT only resets the recent-play entry, and RECENT_PLAY_UPDATE_EVENT is
     * ignored. Any other event name reloads the whole list if the fragment is resumed and visible;
     * otherwise it defers the reload through needsRefresh.
     */
    @Subscribe
    public void onEvent(MusicEvent event) {
        if (TextUtils.equals(event.getEventName(), "RECENT_PLAY_ADD_EVENT")) {
            if (adapter != null) {
                adapter.resetRecentPlayList();
            }
        } else if (!TextUtils.equals(event.getEventName(), "RECENT_PLAY_UPDATE_EVENT")) {
            if (isResumed() && getUserVisibleHint()) {
                bindPlayService();
            } else {
                needsRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showLoginTip) {
        }
        // Runs the reload that was deferred while the fragment was paused.
        if (needsRefresh) {
            bindPlayService();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers pager tabs that become visible while already resumed, where onResume does not run
        // again.
        if (isVisibleToUser && needsRefresh) {
            bindPlayService();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_list;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the load starts, because the load's onNext writes into it.
        initAdapter();
        bindPlayService();
    }

    private void initAdapter() {
        // Built once per fragment instance. This fragment is both the row click listener and the
        // child view click listener.
        if (adapter == null) {
            adapter = new PlayListAdapter(PlayListAdapter.Mode.LIST);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            binding.songList.setAdapter(adapter);
            binding.songList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * Loads the list rather than binding a service. repository.getItems runs on the IO scheduler,
     * and the result is delivered on the main thread, where it replaces the adapter data and
     * expands every group.
     */
    public void bindPlayService() {
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = Observable.create(new Observable.OnSubscribe<List<MultiItemEntity>>() {
                @Override
                public void call(Subscriber<? super List<MultiItemEntity>> subscriber) {
                    emit(subscriber);
                }

                public void emit(Subscriber<? super List<MultiItemEntity>> subscriber) {
                    subscriber.onNext(repository.getItems());
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
                @Override
                public void onNext(List<MultiItemEntity> bottomSheetItems) {
                    super.onNext(bottomSheetItems);
                    // A null or empty result leaves the current rows on screen instead of clearing
                    // them.
                    if (bottomSheetItems != null && bottomSheetItems.size() > 0) {
                        adapter.replaceData(bottomSheetItems);
                        adapter.expandAll();
                    }
                }
            });
            // Cleared only when a new load actually starts. If a load was already running, the
            // flag stays set and a later trigger reloads again.
            needsRefresh = false;
        }
    }

    public void createPlayList() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            new CreatePlaylistDialog(getContext()).setListener(new DialogBuilder.InputCallback() {
                @Override
                public void onInput(Object content) {
                    String name = String.valueOf(content);
                    // Rejects empty names and all-space names such as "   " before touching the
                    // database.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                        Toast.makeText(getContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //判断是否存在此歌单
                    PlayList sameListName = DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder().whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).where(PlayListDao.Properties.PlayListName.eq(name)).unique();

                    if (sameListName != null) {
                        Toast.makeText(getContext(), getContext().getString(R.string.play_list_already_existed, name), Toast.LENGTH_SHORT).show();
                    } else {
                        final PlayList playList = new PlayList(null, name, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
                        Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();
                        // The insert runs synchronously in the dialog callback. The new row
                        // therefore exists before the reload and before the add-music screen
                        // opens. The returned row id is copied back into the entity.
                        final long savedId = DualDbManager.getInstance().getSession().getPlayListDao().insert(playList);
                        playList.setPlayListId(savedId);
                        // The cloud upload runs on its own IO subscription; its outcome does not
                        // affect the local insert or the reload.
                        CloudPlayListSync.uploadPlayList(playList).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber());
                        bindPlayService();
                        onPlayListCreated(savedId);
                    }
                }
            }).setCancelable(true).show();
        }
    }

    /**
     * Handles only the YouTube import codes: 1000 returns the chosen account, and 1001 and 1002
     * return the result of a retryable step. Any other code, including 1003 from the order screen,
     * falls through to the default branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // A cancelled or empty account pick ends the import by clearing the importing
                // flag, so importYouTubePlayList can start again.
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
                    youTubeModule.setImporting(false);
                } else {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    // With an account name, the credential is set to that account and the import
                    // resumes. If the name is null, the importing flag is left as it is.
                    if (accountName != null) {
                        youTubeModule.getCredential().setSelectedAccountName(accountName);
                        youTubeModule.setHasAccount(true);
                        youTubeModule.importFromYoutube(this);
                    }
                }

                break;
            case 1001:
                // OK resumes the import; any other result ends it.
                if (resultCode == Activity.RESULT_OK) {
                    youTubeModule.importFromYoutube(this);
                } else {
                    youTubeModule.setImporting(false);
                }
                break;

            case 1002:
                // Same handling as 1001: resume the import on OK, otherwise clear the importing
                // flag.
                if (resultCode == Activity.RESULT_OK) {
                    youTubeModule.importFromYoutube(this);
                } else {
                    youTubeModule.setImporting(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts playlist creations in preferences to decide when to show the login tip. First
     * creation: the stored -1 becomes 0 while createCount stays -1, so the tip is set. Second: 0
     * becomes 1, which is odd, so no tip. Third: 1 becomes 2, so the tip is set. The tip therefore
     * comes on the 1st, 3rd, 5th and later odd creations, and only when the user is logged out.
     */
    public void onPlayListCreated(long listId) {
        int createCount = PreferenceUtils.getInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", -1);
        if (createCount == -1) {
            PreferenceUtils.putInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", 0);
        } else {
            createCount++;
            PreferenceUtils.putInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", createCount);
        }
        if (!LoginManager.getInstance().isLoggedIn() && (createCount == -1 || createCount != 0 && createCount % 2 == 0)) {
            showLoginTip = true;
        }
        // Sends the user straight to adding songs to the new list.
        ActivityNavigator.openAddSelectedMusic(getContext(), listId, -1L);
    }

    /**
     * Acts only on a HeaderItem. It opens the sort screen, passing true when the header's position
     * field equals the custom-playlist title resource.
     */
    public void onPlayListEvent(Object event) {
        if (event instanceof HeaderItem) {
            HeaderItem item = (HeaderItem) event;
            ActivityNavigator.openPlayListSort(getActivity(), item.position == R.string.play_list_custom_title);
        }
    }

    /**
     * Builds the bottom sheet for a local playlist. FAVORITE lists get only play, add to playlist,
     * add music and edit order; other types also get delete and edit info.
     */
    private void showPlayListMenu(final PlayList playList) {
        if (playList != null) {
            ArrayList<BottomSheetItem> launchList = new ArrayList<>();
            launchList.add(new BottomSheetItem(R.string.common_play, R.mipmap.ic_dialog_play) {
                @Override
                public void run() {
                    // Loads the songs on an IO thread and stamps each one with the list's playing
                    // id before it reaches the service.
                    Observable.just(playList).map(new Func1<PlayList, List<Music>>() {
                        @Override
                        public List<Music> call(PlayList playList) {
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics)
                                    music.playListId = playList.getPlayingListId();
                            }
                            return musics;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            if (musics != null && musics.size() > 0) {
                                // Plays only when the service is bound; otherwise the tap does
                                // nothing.
                                if (playService != null) {
                                    playService.playList(playList.getMusics());
                                }
                            } else {
                                Toast.makeText(getContext(), R.string.no_local_music, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
            launchList.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    PlayListSelectFragment.startWithList(getActivity(), (ArrayList) playList.getMusics());
                }
            });
            launchList.add(new BottomSheetItem(R.string.play_list_add_music, R.mipmap.ic_dialog_add_music) {
                @Override
                public void run() {
                    ActivityNavigator.openAddSelectedMusic(getActivity(), playList.getPlayListId(), -1L);
                }
            });
            launchList.add(new BottomSheetItem(R.string.play_list_edit_order, R.mipmap.ic_dialog_change_order) {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), PlayListManagerActivity.class);
                    intent.putExtra("PLAY_LIST_DATA", playList);
                    // Not 1001: that code carries the YouTube import's authorisation result.
                    startActivityForResult(intent, 1003);
                }
            });
            // The favourite list cannot be deleted or renamed from this menu.
            if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                launchList.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
                    @Override
                    public void run() {
                        FragmentActivity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            new AlertDialog.Builder(getActivity()).setTitle(R.string.play_list_delete_title).setMessage(R.string.playlist_delete_content).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete runs on IO with a MusicEvent as subscriber. Its
                                    // onError also calls onCompleted, so a failed delete finishes
                                    // the same way as a successful one.
                                    MusicUtils.deletePlayLists(playList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<Void>() {

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            onCompleted();
                                        }
                                    });
                                }
                            }).show();
                        }
                    }
                });
                launchList.add(new BottomSheetItem(R.string.play_list_edit_info, R.mipmap.ic_dialog_edit) {
                    @Override
                    public void run() {
                        ActivityNavigator.openEditPlayList((Context) getActivity(), playList);
                    }
                });
            }
            showMenuDialog(getString(R.string.play_list_dialog_title, playList.getDisPlayName(getContext())), launchList);
        }
    }

    protected void showMenuDialog(String title, List<BottomSheetItem> items) {
        // Shows the sheet through the fragment's own fragment manager.
        new BottomMenuDialog().show(title, items, getFragmentManager());
    }

    @Override
    protected void onPlayServiceReady() {
        // Passes whatever the service reports as its play list; onPlayListEvent only acts when
        // that is a HeaderItem.
        onPlayListEvent(playService.getPlayList());
    }

    @Override
    public void onMusicChanged(Music newMusic) {
        if (playService != null && adapter != null) {
            // Highlights the playing row while the track is playing or still preparing, and drops
            // the highlight otherwise.
            adapter.setSelectMode(playService.isPlaying() || playService.isPreparing());
            adapter.refreshPlayingItem();
        }
    }

    @Override
    public void onPlaying() {
        if (adapter != null) {
            adapter.setSelectMode(true);
            adapter.refreshPlayingItem();
        }
    }

    @Override
    public void onPaused() {
        if (adapter != null) {
            adapter.setSelectMode(false);
            adapter.refreshPlayingItem();
        }
    }

    @Override
    public void onPlayListCleared() {
        // Repaints every row, because no item is playing after the clear.
        if (adapter != null) {
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The isImporting guard ignores taps while an import is running. Resetting hasAccount makes
     * the module start again from the account pick. Results for codes 1000 to 1002 come back
     * through onActivityResult.
     */
    public void importYouTubePlayList() {
        if (!youTubeModule.isImporting()) {
            PermissionUtils.setBaseActivityFlag(getActivity(), false);
            youTubeModule.setImporting(true);
            youTubeModule.setHasAccount(false);
            youTubeModule.importFromYoutube(this);
            EventTracker.trackKeyValue(getActivity(), "导入YouTube歌单", "点击入口", "本地歌单导入");
        }
    }

    /**
     * Shows the account-permission rationale. Confirming passes a runnable that re-enters
     * PlayListPermissions.requestAccountPermission when GET_ACCOUNTS is missing; the returned flag
     * goes to setBaseActivityFlag.
     */
    public void requestAccountPermission() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object args) {
                PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                    public void run() {
                        PlayListPermissions.requestAccountPermission(PlayListFragment.this);
                    }
                }, Manifest.permission.GET_ACCOUNTS));
            }
        }, R.string.permission_dialog_account);
    }

    /**
     * Used once the system will no longer show the permission prompt; confirming opens the app
     * settings page.
     */
    public void showAccountPermissionDenied() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object args) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_account);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PlayListPermissions handles only code 12; other codes do nothing here.
        PlayListPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check skips taps on positions past the data, such as footer rows.
        if (this.adapter.getData().size() > position) {
            MultiItemEntity item = (MultiItemEntity) this.adapter.getItem(position);
            if (item != null) {
                // -1: create playlist, -3: import from account, -4: local music, -5: quick survey
                if (item.getItemType() == -1) {
                    createPlayList();
                } else if (item.getItemType() == -3) {
                    PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                        public void run() {
                            PlayListPermissions.requestAccountPermission(PlayListFragment.this);
                        }
                    }, Manifest.permission.GET_ACCOUNTS));
                } else if (item.getItemType() == -4) {
                    startActivity(new Intent(getActivity(), LocalMusicActivity.class));
                    EventTracker.trackKeyValue(getContext(), "Local Music", "点击入口", "Local Music");
                } else if (item.getItemType() == -5) {
                    // A type -5 row is a QuickSurveyConfig. A missing URL means the tap does
                    // nothing.
                    QuickSurveyConfig config = (QuickSurveyConfig) item;
                    if (config != null && !TextUtils.isEmpty(config.getQuickSurveyUrl())) {
                        // Turning off the preference and the repository flag keeps the banner
                        // hidden after the next load or restart.
                        PreferenceUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                        Uri uri = Uri.parse(config.getQuickSurveyUrl());
                        ActivityNavigator.openUri(getActivity(), uri);
                        repository.setShowSurvey(false);
                        // Tracking fires only when the banner was still in the data, so it counts
                        // once per removal.
                        if (this.adapter.getData().contains(item)) {
                            this.adapter.getData().remove(item);
                            this.adapter.notifyDataSetChanged();
                            EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "问卷banner", "string", "问卷");
                            AdStatisticsManager.trackKeyValue(FreeMusicPlusApplication.getInstance(), "问卷banner", "string", "问卷");
                        }
                    }
                } else if (item instanceof PlayList) {
                    PlayList playList = (PlayList) item;
                    // DOWNLOAD lists open LikeActivity; every other local type opens the generic
                    // playlist screen.
                    if (playList.getPlayListType() == PlayList.PlayListType.DOWNLOAD) {
                        startActivity(new Intent(getContext(), LikeActivity.class));
                    } else {
                        ActivityNavigator.openPlayList((Activity) getActivity(), (IPlayList) playList);
                    }
                    PlayList.PlayListType type = playList.getPlayListType();
                    if (type != null) {
                        // The default label covers types without a case, such as CUSTOM.
                        String result = "进入自建歌单的次数";
                        switch (type) {
                            case FAVORITE:
                                result = "收藏歌单次数";
                                break;
                            case RECENT_ADD:
                                result = "最近添加次数";
                                break;
                            case RECENT_PLAY:
                                result = "最近播放次数";
                                break;
                            case DOWNLOAD:
                                result = "进入喜欢中心的次数";
                                break;
                            case YOUTUBE:
                                result = "导入的YouTube歌单的次数";
                                break;
                        }
                        EventTracker.trackKeyValue(getContext(), "进入本地歌单", "点击入口", result);
                    }
                } else if (item instanceof OnlinePlayList) {
                    OnlinePlayList onlinePlayList = (OnlinePlayList) item;
                    // Only SoundCloud, YouTube and imported YouTube lists open; other online types
                    // ignore the tap.
                    switch (onlinePlayList.getOnlinePlayListType()) {
                        case SOUND_CLOUD:
                        case YOUTUBE:
                        case YOUTUBE_IMPORT:
                            ActivityNavigator.openPlayList(getActivity(), onlinePlayList);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The menu icon opens the local or online sheet depending on the row's class.
            case R.id.iv_play_list_menu:
                MultiItemEntity item = (MultiItemEntity) this.adapter.getItem(position);
                if (item instanceof PlayList) {
                    PlayList local = (PlayList) item;
                    showPlayListMenu(local);
                } else if (item instanceof OnlinePlayList) {
                    OnlinePlayList onlineList = (OnlinePlayList) item;
                    showOnlinePlayListMenu(onlineList);
                }
                break;
            case R.id.add_playlist_btn:
                createPlayList();
                break;
            case R.id.playlist_sort_btn:
                // Goes through onPlayListEvent, which acts only when the row is a HeaderItem.
                Object object = adapter.getItem(position);
                onPlayListEvent(object);
                break;
            case R.id.quick_survey_close:
                // Closing the banner hides it the same way as opening it, but without opening the
                // URL or tracking.
                if (this.adapter.getData().size() > position) {
                    PreferenceUtils.putBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", false);
                    repository.setShowSurvey(false);
                    MultiItemEntity multiItem = (MultiItemEntity) this.adapter.getItem(position);
                    if (this.adapter.getData().contains(multiItem)) {
                        this.adapter.getData().remove(multiItem);
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Online playlists get only play and delete.
     */
    private void showOnlinePlayListMenu(final OnlinePlayList onlinePlayList) {
        if (onlinePlayList != null) {
            ArrayList<BottomSheetItem> launchList = new ArrayList<>();
            launchList.add(new BottomSheetItem(R.string.common_play, R.mipmap.ic_dialog_play) {
                @Override
                public void run() {
                    if (playService != null) {
                        // Plays from a source built for this list, starting at index 0 and passing
                        // null as the second argument.
                        playService.playFromSource(PlayListSourceFactory.create(getContext(), onlinePlayList), null, 0);
                    }
                }
            });
            launchList.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        new AlertDialog.Builder(getActivity()).setTitle(R.string.play_list_delete_title).setMessage(R.string.playlist_delete_content).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same as the local delete: onError also calls onCompleted, so a
                                // failure finishes like a success.
                                MusicUtils.deleteOnlinePlayLists(onlinePlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<OnlinePlayList>() {

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        onCompleted();
                                    }
                                });
                            }
                        }).show();
                    }
                }
            });
            showMenuDialog(getString(R.string.play_list_dialog_title, onlinePlayList.getDisPlayName()), launchList);
        }
    }
}
