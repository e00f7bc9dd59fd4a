/*
 * Shows the online-music home list and drives playback, download and login prompts from it.
 * onViewCreated builds the RecyclerView adapter and a YtVideoListPresenter that is constructed
 * with this fragment, then loadData asks the injected presenter for categories through a delayed
 * Rx chain. Results arrive in showOnlineTypes or showError, which switch between the content,
 * loading and error views. Download taps go through StoragePermissionHelper, which calls back into
 * downloadSelectedVideo, requestStoragePermission or onStoragePermissionDenied, while
 * selectedVideo holds the chosen video across that flow. EventBus events refresh a row or prompt
 * for login, with pendingLogin and selectedType carrying state across LoginActivity, and player
 * callbacks toggle the adapter's selectable highlight.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.MainOnlineMusicBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.event.LoginStateEvent;
import free.music.offline.music.apps.audio.songs.event.OnlineTypeHolder;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.like.activity.LikeActivity;
import free.music.offline.music.apps.audio.songs.login.LoginActivity;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.CustomizedSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.BaseVideosFragment;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.OnlineMusicContract;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.VideosContract;
import free.music.offline.music.apps.audio.songs.onlinemusic.holder.DailySongsHolder2;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.VideoMusicRepository;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YtVideoListPresenter;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListDataVideoInteractor;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.NoNetworkTipCache;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OnlineMusicFragment extends BaseVideosFragment<MainOnlineMusicBinding> implements View.OnClickListener, BaseItemAdapter.PlaylistListener, OnlineMusicContract.OnlineMusicView, DailySongsHolder2.VideoClickListener {

    /**
     * Injected through setPresenter; while it is null, loadData does nothing, so it must be set
     * before onViewCreated for the list to load.
     */
    private OnlineMusicContract.OnlineMusicPresenterContract presenter;
    private OnlineMusicAdapter adapter;
    /**
     * The one pending load chain, kept so that repeated reload taps while it is still running do
     * not queue extra presenter.onUpdate calls.
     */
    private Subscription dataSubscription;

    private boolean serviceBound;
    /**
     * Created at most once per fragment instance; the null checks in onViewCreated keep the same
     * repository and controller when the view is destroyed and recreated.
     */
    private VideoMusicRepository youTubeManager;
    private VideosContract.VideosPresenter playerController;
    /**
     * Remembered at tap time because the menu actions and the permission flow finish later and
     * must act on the video that was tapped.
     */
    private YouTubeVideo selectedVideo;
    /**
     * True only between choosing to log in and coming back; onActivityResult and the login event
     * open selectedType only while it is set, and each clears it after opening.
     */
    private boolean pendingLogin;
    /**
     * Category from the last OnlineTypeHolder event, opened by openSelectedType whichever way the
     * login dialog is left.
     */
    private OnlineSecondType selectedType;
    /**
     * Kept so that the dismiss listener can read the checkbox inside this dialog's custom view.
     */
    private AlertDialog customSongDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static OnlineMusicFragment newInstance() {
        OnlineMusicFragment fragment = new OnlineMusicFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets up the error view's texts and reload button before loadData, which may show or hide
        // that view.
        initErrorView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.onlineRecyclerView.setLayoutManager(layoutManager);
        adapter = new OnlineMusicAdapter();
        adapter.setClickListener(this);
        adapter.setOnItemSelectListener(this);

        if (youTubeManager == null) {
            youTubeManager = new VideoMusicRepository(getContext().getApplicationContext());
        }

        if (playerController == null) {
            playerController = new YtVideoListPresenter(getContext().getApplicationContext(), this, youTubeManager, false);
        }
        binding.onlineRecyclerView.setAdapter(adapter);

        //初始化礼物盒子
        binding.ivGift.setOnClickListener(this);
        // Shows the download icon when downloading is enabled, otherwise the gift icon;
        // setUserVisibleHint repeats this choice so the icon follows the current setting when the
        // page is shown again.
        binding.ivGift.setImageResource(AppConfig.isDownEnabled() ? R.mipmap.down_large : R.mipmap.ic_gift);

        // Runs last because showOnlineTypes writes into adapter, which must already be attached.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists, while binding is still null, so the icon is
        // only refreshed once the view is built.
        if (isVisibleToUser && binding != null) {
            //切换的时候刷新礼物盒图标
            binding.ivGift.setImageResource(AppConfig.isDownEnabled() ? R.mipmap.down_large : R.mipmap.ic_gift);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult is delivered before onResume, so a return from LoginActivity is handled
        // before this reset clears any pending login.
        pendingLogin = false;
    }

    private void loadData() {
        if (presenter != null) {
            // A new chain is built only when there is none yet or the current one reports isUnsubscribed().
            // Otherwise the call only switches the views below.
            if (dataSubscription == null || dataSubscription.isUnsubscribed()) {
                // Without a network the first update waits 2000 ms, with one it runs at once; for
                // example, opening the page offline shows the loading view for two seconds before
                // presenter.onUpdate runs.
                long connectTime = NetworkUtils.isNetworkAvailable(getContext()) ? 0 : 2000;
                // The emitted item is ignored; only completion matters, and it reaches onCompleted
                // on the main thread after the delay, which then asks the presenter to update.
                dataSubscription = Observable.just("")
                        .delay(connectTime, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<String>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                presenter.onUpdate();
                            }
                        });
            }
            // The loading view is shown at once, even when an earlier chain is still pending and
            // no new one was built.
            binding.emptyView.rootLayout.setVisibility(View.GONE);
            binding.commonLoadingLayout.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initErrorView() {
        binding.emptyView.scanAudioBtn.setText(R.string.common_reload);
        binding.emptyView.title.setText(R.string.load_error_try_later);
        binding.emptyView.content.setVisibility(View.GONE);
        binding.emptyView.notNetworkImg.setImageResource(R.mipmap.img_network_error);
        binding.emptyView.notNetworkImg.setBackground(null);
        binding.emptyView.scanAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        if (AppConfig.isDownEnabled()) {
            // The error view also shows a no-network download tip, but only when downloading is
            // enabled.
            binding.emptyView.noNetworkDownloadTips.setText(NoNetworkTipCache.getInstance().getNoNetworkTips(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
            binding.emptyView.noNetworkDownloadTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_online_music;
    }

    @Override
    public void setPresenter(OnlineMusicContract.OnlineMusicPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOnlineTypes(List<OnlineMusicBean.OnlineTypeData> data) {
        // When the first group holds at least two entries, a CustomizedSecondType is inserted at
        // its front, so a group of 2 becomes 3 with the custom entry first; a group of 0 or 1
        // entries is left unchanged.
        if (data != null && data.size() > 0) {
            OnlineMusicBean.OnlineTypeData bigList = data.get(0);
            if (bigList != null && bigList.getContents() != null && bigList.getContents().size() >= 2) {
                // Inserts into the list the presenter passed in, so the caller's data changes as
                // well.
                bigList.getContents().add(0, new CustomizedSecondType());
            }
        }
        // The whole list is replaced and redrawn, then both the error and loading views are hidden
        // so only the content shows.
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The message is not shown; the error view is displayed, and its reload button calls
        // loadData again.
        binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayServiceReady() {
        // Brings the highlight in line with the service's play state as soon as the service is
        // available.
        if (adapter != null && playService != null) {
            adapter.setSelectable(playService.isPlaying());
            adapter.updatePlayingItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only when the flag is set, then clears it so that a later view teardown does not
        // unbind a second time.
        if (getActivity() != null && serviceBound) {
            getActivity().unbindService(this);
            serviceBound = false;
        }
    }

    @Override
    public void onVideosClick(List<YouTubeVideo> data, View v, int position) {
        // Needs playService because playVideoList hands it to the controller; taps made before the
        // service is ready are dropped.
        if (playService != null) {
            playVideoList(data, position);
        }
    }

    @Override
    public void onVideoClick(YouTubeVideo data, View v, int position) {
        // A negative position is ignored, so nothing is stored and no menu or download starts.
        if (position >= 0) {
            selectedVideo = data;
            // The item's menu button opens a bottom sheet of actions on selectedVideo; the
            // separate download button further down starts the download directly.
            if (v.getId() == R.id.yt_item_menu) {
                BottomMenuDialog dialog = new BottomMenuDialog();
                ArrayList<BottomSheetItem> items = new ArrayList<>();
                items.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                    @Override
                    public void run() {
                        if (playService != null) {
                            // Action code 1 for the chosen video, sent only when playService
                            // exists.
                            playVideo(selectedVideo, 1);
                        }
                    }
                });
                items.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {

                    @Override
                    public void run() {
                        playVideo(selectedVideo, 3);
                    }
                });

                // The download entry is added only when downloading is enabled, so the sheet
                // otherwise holds three entries.
                if (AppConfig.isDownEnabled()) {
                    items.add(new BottomSheetItem(R.string.common_download, R.mipmap.ic_dialog_download) {

                        @Override
                        public void run() {
                            AdsManager.showExitInterstitial(getContext().getApplicationContext(), "reward_one_rate");
                            // The runnable enters StoragePermissionHelper, which reaches
                            // downloadSelectedVideo once the permission is held;
                            // downloadSelectedVideo sets the activity flag back to false.
                            PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                                @Override
                                public void run() {
                                    StoragePermissionHelper.requestStorageAccess(OnlineMusicFragment.this);
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                            int dayCount;
                            //喜欢
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("点击入口", "单曲喜欢（线上歌单）");
                            map.put("day", AppUtils.getUsageDay(getContext()));
                            EventTracker.trackMap(getContext(), "喜欢", map);
                            dayCount = AppUtils.getUsageDayCount(getContext());
                            //点击下载需要打点，但是只需要在前几天打点。
                            if (dayCount <= 3) {
                                HashMap<String, Object> click = new HashMap<>();
                                click.put("点击入口", getString(R.string.download_single_online, dayCount));

                                AppsFlyerLib.getInstance().trackEvent(getContext(), getString(R.string.download_single_online, dayCount), click);
                            }
                        }
                    });
                }
                items.add(new BottomSheetItem(R.string.share, R.mipmap.ic_dialog_share) {

                    @Override
                    public void run() {
                        // Shares the app's store page, built from this package's name.
                        ShareUtils.share(getActivity(), getString(R.string.share_content, "https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                    }
                });
                // The sheet's title is formatted with the tapped video's title.
                dialog.show(getString(R.string.bottom_sheet_song_title, selectedVideo.getTitle()), items, getFragmentManager());
            } else if (v.getId() == R.id.down_item_btn) {
                //点击下载按钮
                AdsManager.showDownloadInterstitial(getContext().getApplicationContext(), "reward_one_rate");
                PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStorageAccess(OnlineMusicFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                int dayCount;
                //喜欢
                HashMap<String, Object> map = new HashMap<>();
                map.put("点击入口", "YT搜索喜欢次数");
                map.put("day", AppUtils.getUsageDay(getContext()));
                EventTracker.trackMap(getContext(), "喜欢", map);
                dayCount = AppUtils.getUsageDayCount(getContext());
                //点击下载需要打点，但是只需要在前几天打点。
                if (dayCount <= 3) {
                    HashMap<String, Object> click = new HashMap<>();
                    click.put("点击入口", getString(R.string.download_single_online, dayCount));

                    AppsFlyerLib.getInstance().trackEvent(getContext(), getString(R.string.download_single_online, dayCount), click);
                }
            }
        }
    }

    /**
     * Callback from StoragePermissionHelper once the storage permission is held; it clears the
     * activity flag and sends action code 4 for the remembered video.
     */
    public void downloadSelectedVideo() {
        PermissionUtils.setBaseActivityFlag(getActivity(), false);
        playVideo(selectedVideo, 4);
    }

    /**
     * Used when the permission was denied but the system would still show its request dialog;
     * confirming restarts the request, and the other button only clears the activity flag.
     */
    public void requestStoragePermission() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object data) {
                PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStorageAccess(OnlineMusicFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Used when the permission was denied and the system would no longer show its request dialog,
     * so confirming sends the user to the app's settings screen instead of asking again.
     */
    public void onStoragePermissionDenied() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object data) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for this fragment's storage request are routed to StoragePermissionHelper, which
        // checks the request code itself.
        StoragePermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Action requests are dropped while the controller has not been created.
     */
    private void playVideo(YouTubeVideo data, int action) {
        if (playerController != null) {
            playerController.playVideo(data, action);
        }
    }

    public void playVideoList(List<YouTubeVideo> data, int index) {
        if (playerController != null && data != null) {
            // The current playService, which may still be null, is handed over together with the
            // list and start index.
            playerController.playVideos(playService, index, data);
        }
        // Clears the recommend flag the first time a list is played; the check skips the write
        // once it is already false.
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            PreferenceUtils.putBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", false);
        }
    }

    @Override
    public void showMusics(int index, List<Music> musics) {
        // An empty list ends here, so no player screen is opened and no playback is requested.
        if (musics.size() == 0) {
            return;
        }
        // PlayActivity is launched at once, while playback is posted 300 ms later on the view's
        // queue; the runnable checks playService and playerController again because they are read
        // only when it runs.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && playerController != null) {
                    playService.playFromSource(playerController.getSearchInteractor(), musics, index);
                }
            }
        }, 300);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PlayActivity.launch(activity);
        }
    }

    @Override
    public void showMusicItem(Music item, int action) {
        // Action codes: 0 opens the player and queues the item next after a 300 ms post, 1 inserts
        // it after the current song, 3 opens playlist selection, 4 adds it to the download list,
        // and any other code does nothing.
        switch (action) {
            case 0:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    PlayActivity.launch(activity);
                }
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playService != null) {
                            playService.insertNext(item);
                        }
                    }
                }, 300);
                break;
            case 1:
                playService.insertAfterCurrent(item);
                break;
            case 3:
                PlayListSelectFragment.start(getActivity(), item);
                break;
            case 4:
                MusicDownloader.getInstance().addToDownloadList(getActivity(), item);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws only row 1, and only when the adapter holds at least two rows, so a shorter list is
     * left alone.
     */
    @Subscribe
    public void onEvent(EmptyHolder event) {
        if (adapter != null) {
            List<OnlineMusicBean.OnlineTypeData> data = adapter.getItems();
            if (data != null && data.size() > 1) {
                adapter.notifyItemChanged(1);
            }
        }
    }

    @Subscribe
    public void onEvent(OnlineTypeHolder event) {
        // The type is stored before the activity check, so it is kept even when the dialog is not
        // shown.
        selectedType = event.type;
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Declining or cancelling opens the type without logging in; confirming sets pendingLogin
        // and starts LoginActivity for result with code 1008, and onActivityResult checks that
        // same code.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.login_tips_custom_song_title)
                .setMessage(R.string.login_tips_custom_song_message)
                .setNegativeButton(R.string.login_tips_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pendingLogin = false;
                        openSelectedType();
                        dialog.dismiss();
                        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "定制歌单登录弹窗", "点击入口", "稍后再说");
                    }
                })
                .setPositiveButton(R.string.login_tips_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pendingLogin = true;
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1008);
                        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "定制歌单登录弹窗", "点击入口", "立即登录");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pendingLogin = false;
                        openSelectedType();
                        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "定制歌单登录弹窗", "点击入口", "取消");
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Runs on every dismissal, after button clicks and cancels alike; the checkbox
                    // exists only when the custom view was set, so findViewById can return null.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customSongDialog != null) {
                            CheckBox checkBox = (CheckBox) customSongDialog.findViewById(R.id.cb_not_remind);
                            if (checkBox != null && checkBox.isChecked()) {
                                PreferenceUtils.putBoolean("CUSTOM_SONGS_ENTER_COUNT_NOT_REMIND", true);
                            }
                        }
                    }
                });

        // The "don't remind" checkbox layout is added only when the event's selectedFlag is false.
        if (!event.selectedFlag) {
            builder.setView(R.layout.layout_tips_checkbok);
        }
        // Stored before showing so that the dismiss listener can find this dialog's checkbox.
        customSongDialog = builder.create();
        customSongDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the type opens whether or not the login succeeded;
        // clearing pendingLogin afterwards stops a later login event from opening it a second
        // time.
        if (requestCode == 1008 && pendingLogin) {
            openSelectedType();
            pendingLogin = false;
        }
    }

    @Subscribe
    public void onEvent(LoginStateEvent event) {
        if (event.state != LoginStateEvent.LOGIN_SUCCESS && pendingLogin) {
            openSelectedType();
            pendingLogin = false;
        }
    }

    private void openSelectedType() {
        if (selectedType != null) {
            // Customized types open through startYouTubeList with an extra argument of 2; every
            // other type opens through openYouTubeList.
            if (selectedType instanceof CustomizedSecondType) {
                ActivityNavigator.startYouTubeList(binding.getRoot().getContext(), selectedType, 0, 2);
            } else {
                ActivityNavigator.openYouTubeList(binding.getRoot().getContext(), selectedType, 0);
            }
        }
    }

    @Override
    public void onItemSelect(View v, int pos) {
    }

    @Override
    public void onPlayPlaylist(ImageView iv, PlayListData data) {
        iv.setEnabled(false);

        // The stored id of the playlist currently playing, compared against the tapped playlist's
        // playing id.
        String playListId = PreferenceUtils.getCurrentPlayListId();

        if (data != null) {
            // The same playlist resumes where it stopped; a different one starts from index 0
            // through a PlayListDataVideoInteractor, with no music list passed.
            if (TextUtils.equals(playListId, data.getPlayingListId())) {
                if (playService != null) {
                    playService.resumePlayback();
                }
            } else {
                if (playService != null) {
                    playService.playFromSource(new PlayListDataVideoInteractor(data), null, 0);
                }
            }
        }

    }

    @Override
    public void onAddPlaylist(ImageView iv, PlayListData data) {
        if (playService != null) {
            playService.playNext();
        }
    }

    @Override
    public void onMusicChanged(Music playing) {
        if (playService != null && adapter != null) {
            // The highlight stays on while the service is preparing, so switching songs does not
            // flicker it off.
            adapter.setSelectable(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlaying() {
        if (adapter != null) {
            adapter.setSelectable(true);
            // Playing and pausing change only the playing item's look, while onStopped redraws the
            // whole list.
            adapter.updatePlayingItem();
        }
    }

    @Override
    public void onPaused() {
        if (adapter != null) {
            adapter.setSelectable(false);
            adapter.updatePlayingItem();
        }
    }

    @Override
    public void onStopped() {
        if (adapter != null) {
            adapter.setSelectable(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        //礼物盒子
        switch (v.getId()) {
            case R.id.iv_gift:
                // With downloading enabled the button opens LikeActivity; otherwise it asks
                // MainActivity for the gift box, and does nothing when hosted by any other
                // activity.
                if (AppConfig.isDownEnabled()) {
                    startActivity(new Intent(getActivity(), LikeActivity.class));
                    EventTracker.trackKeyValue(getContext(), "礼物盒喜欢按钮", "点击入口", "礼物盒喜欢按钮点击次数");
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showGiftBox();
                    }
                }
                break;
        }
    }
}
