/*
 * Shows one online playlist of YouTube videos in a list and turns taps into playback, queueing,
 * playlist, download and share actions. It is the view half of VideosContract: an outside caller
 * injects the presenter, playlist data, play mode and callback, and onViewCreated binds
 * PlayService, builds the views and starts loading. The presenter answers through showVideos,
 * appendVideos, showEmptyState, showMusics and showMusicItem, and the fragment forwards those
 * results to the bound PlayService or to other screens. Downloads go through a storage-permission
 * step that keeps the chosen video in pendingVideo until permission arrives. The playlist's
 * service id is mapped to a tracking label in three places, and analytics events are sent on
 * clicks and when the fragment is destroyed.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.business.base.AdEvents;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.ads.InterstitialAd;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.databinding.FragmentYtVideoListBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.like.activity.PlayListLikeAllActivity;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.DividerItemDecoration2;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.VideosContract;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.ContextUtils;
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

/**
 * The fragment is its own ServiceConnection, click listener and adapter listener, so each of those
 * callbacks lands in a method of this class.
 */
public class YoutubePlayListFragment extends BindingFragment<FragmentYtVideoListBinding> implements ServiceConnection
        , View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        VideosContract.VideosView {
    private final String tag = "YoutubePlayListFragment";
    /**
     * The adapter is built around this list, but showVideos and appendVideos replace the adapter's
     * data, so read the current items through adapter.getData() rather than this field.
     */
    private List<YouTubeVideo> videoList = new ArrayList<>();
    private YtVideoAdapter adapter;
    private int uiType;
    /**
     * Holds the video picked for download while the storage permission is requested;
     * requestDownloadPermission reads it once permission is granted.
     */
    private YouTubeVideo pendingVideo;
    /**
     * Read from the fragment arguments; it is used only to decide whether the playlist counts as a
     * customized mix for tracking.
     */
    private String musicType;
    private PlayService playService;

    /**
     * Must be set through setPresenter before onViewCreated, because loadData does nothing while
     * this is null. After that the only way to start a load is the reload button.
     */
    private VideosContract.VideosPresenter presenter;
    private PlayListData playListData;
    private PlayListCallback callback;
    /**
     * Chooses what loadData asks the presenter for: the playlist from playListData, or an init of
     * customized music.
     */
    private PlayMode mode = PlayMode.MODE_VIDEO_ID;
    /**
     * Kept so that a load already in progress is not started twice and can be cancelled in
     * onDestroy.
     */
    private Subscription loadSubscription;

    /**
     * 播放模式
     */
    public enum PlayMode {
        /**
         * 根据视频id播放，默认模式
         */
        MODE_VIDEO_ID,
        /**
         * 自定义播放
         */
        MODE_CUSTOMIZED_MUSIC
    }

    public void setPlayMode(PlayMode mode) {
        this.mode = mode;
    }

    /**
     * Created only when the daily chance roll in loadBackAd succeeds; onDestroyView shows it if it
     * has finished loading.
     */
    private InterstitialAd interstitialAd;


    /**
     * Stores the list item layout type and the music type as arguments, so both come back after
     * the fragment is recreated; onCreate reads them under the same keys.
     */
    public static YoutubePlayListFragment newInstance(int type, String musicType) {
        YoutubePlayListFragment fragment = new YoutubePlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_UI_TYPE", type);
        bundle.putString("Second_MUSIC_Type", musicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If the arguments are missing, uiType stays 0 and musicType stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uiType = getArguments().getInt("KEY_UI_TYPE");
            musicType = getArguments().getString("Second_MUSIC_Type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yt_video_list;
    }

    /**
     * The service bind comes first, so the connection has time to arrive before any play call
     * needs playService. The views and error view have to exist before loadData shows its loading
     * layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindPlayService();
        setupErrorView();
        setupViews();
        loadData();
        loadBackAd();
    }

    /**
     * Loads an interstitial ad that is shown when the view is destroyed, but only if
     * AdsManager.isDayPercentHit accepts the configured count and rate.
     */
    private void loadBackAd() {
        Activity activity = getActivity();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The preference is a "count,rate" pair, for example "3,0.5", which gives times 3 and rate
        // 0.5. Any value that does not split into exactly two parts leaves both at 0.
        String rate = PreferenceUtils.getString("list_back_inner_times_rate", "0,0.2");
        String[] rateArray = rate.split(",");
        int times = 0;
        Float rateFloat = 0f;
        if (rateArray.length == 2) {
            times = Integer.valueOf(rateArray[0]);
            rateFloat = Float.valueOf(rateArray[1]);
        }
        if (AdsManager.isDayPercentHit(rateFloat, times)) {
            interstitialAd = AdsManager.createInterstitialAd(getContext().getApplicationContext(),"YoutubePlayListFragment", R.array.list_back_intervatial_ad_ids);
            // When the listener's onResume callback fires, the ad is released and the field is
            // cleared, so onDestroyView has nothing left to show.
            interstitialAd.setListener(new AdEvents.AdListener2() {

                @Override
                public void onResume() {
                    super.onResume();
                    if (interstitialAd != null) {
                        interstitialAd.release();
                        interstitialAd.setListener(null);
                        interstitialAd = null;
                    }
                }
            });
            // Attaching with the application context keeps the ad independent of this fragment's
            // activity.
            interstitialAd.attach(ContextUtils.getAppContext(getContext()));
        }
    }

    /**
     * Wires the floating buttons to onClick and the adapter to the item and item-child listeners.
     * The download button is shown only when downloads are enabled in AppConfig.
     */
    private void setupViews() {
        binding.listControlContent.floatingDownloadButton.setVisibility(AppConfig.isDownEnabled() ? View.VISIBLE : View.GONE);
        binding.listControlContent.addFavoriteButton.setVisibility(View.VISIBLE);
        if (null != presenter) {
            presenter.deletePlayList(playListData);
        }
        binding.listControlContent.floatingBarButton.setOnClickListener(this);
        binding.listControlContent.shuffleText.setOnClickListener(this);
        binding.listControlContent.floatingDownloadButton.setOnClickListener(this);
        binding.listControlContent.addFavoriteButton.setOnClickListener(this);
        // uiType picks the row layout inside YtVideoAdapter, and the adapter starts on the empty
        // videoList until the presenter delivers videos.
        adapter = new YtVideoAdapter(videoList, uiType);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView((binding.recyclerView));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化错误视图，配置重新加载数据。
     */
    protected void setupErrorView() {
        binding.emptyView.scanAudioBtn.setText(R.string.common_reload);
        binding.emptyView.notNetworkImg.setBackground(null);
        binding.emptyView.notNetworkImg.setImageResource(R.mipmap.img_network_error);
        binding.emptyView.title.setText(R.string.load_error_try_later);
        binding.emptyView.content.setVisibility(View.GONE);
        // The reload button calls loadData again, which is the only way to retry after an error or
        // an empty result.
        binding.emptyView.scanAudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The no-network download hint appears only when downloads are enabled, matching the
        // visibility of the download button in setupViews.
        if (AppConfig.isDownEnabled()) {
            binding.emptyView.noNetworkDownloadTips.setText(NoNetworkTipCache.getInstance().getNoNetworkTips(
                    getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
            binding.emptyView.noNetworkDownloadTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides only the empty/error view; the loading layout is hidden separately by each
     * caller.
     */
    protected void setEmptyVisible(boolean visible) {
        binding.emptyView.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Call this before the view is created; see the presenter field.
     */
    public void setPresenter(VideosContract.VideosPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Handles the list header controls. Favorite runs the callback and tracking, shuffle and the
     * floating bar both play from the first item, and download asks for storage permission for the
     * whole list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_favorite:
                if (callback != null) {
                    callback.onFavoriteClick();
                }
                EventTracker.trackKeyValue(getContext(), "在线歌单具体歌单页（总）", "点击入口", "收藏");
                // Known service ids map to fixed tracking labels. For example "31" gives
                // Hot_Songs, and an unknown id with a customized musicType gives Custom_Mix. Any
                // other combination sends no per-playlist event.
                String playListFbId = null;
                if (playListData != null) {
                    if ("341".equals(playListData.getServiceId())) {
                        playListFbId = "Daily_Songs";
                    } else if ("31".equals(playListData.getServiceId())) {
                        playListFbId = "Hot_Songs";
                    } else if ("32".equals(playListData.getServiceId())) {
                        playListFbId = "Latest_Songs";
                    } else if ("30".equals(playListData.getServiceId())) {
                        playListFbId = "Taylor_Swift";
                    } else if ("35".equals(playListData.getServiceId())) {
                        playListFbId = "Bruno_Mars";
                    } else if ("36".equals(playListData.getServiceId())) {
                        playListFbId = "Ed_Sheeran";
                    } else if (YtVideoListPresenter.isCustomizedType(musicType)) {
                        playListFbId = "Custom_Mix";
                    }
                }
                if (playListFbId != null) {
                    EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance()
                            , playListFbId, "点击入口", "收藏");
                }
                break;
            // Shuffle and the floating bar run the same code: both start at index 0 of the adapter
            // data, with no shuffling done here.
            case R.id.shuffle_text:
            case R.id.floating_bar:
                playAt(0);
                HashMap<String, Object> map = new HashMap<>();
                map.put("点击入口", "点击批量播放总次数");
                map.put("day", AppUtils.getUsageDay(getContext()));
                EventTracker.trackMap(getContext(), "进入线上歌单", map);
                String playListFbId2 = null;
                if (playListData != null) {
                    if ("341".equals(playListData.getServiceId())) {
                        playListFbId2 = "Daily_Songs";
                    } else if ("31".equals(playListData.getServiceId())) {
                        playListFbId2 = "Hot_Songs";
                    } else if ("32".equals(playListData.getServiceId())) {
                        playListFbId2 = "Latest_Songs";
                    } else if ("30".equals(playListData.getServiceId())) {
                        playListFbId2 = "Taylor_Swift";
                    } else if ("35".equals(playListData.getServiceId())) {
                        playListFbId2 = "Bruno_Mars";
                    } else if ("36".equals(playListData.getServiceId())) {
                        playListFbId2 = "Ed_Sheeran";
                    } else if (YtVideoListPresenter.isCustomizedType(musicType)) {
                        playListFbId2 = "Custom_Mix";
                    }
                }
                if (playListFbId2 != null) {
                    EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), playListFbId2, "点击入口", "全部播放");
                }
                break;
            // This uses requestStorage, the all-items path, while single-item downloads use
            // requestStorageAlt in handleItemAction.
            case R.id.floating_download:
                PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStorage(YoutubePlayListFragment.this);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
                break;
            default:
                break;
        }

    }

    /**
     * Receives the first page from the presenter and replaces the adapter data with it.
     */
    @Override
    public void showVideos(List<YouTubeVideo> videos) {
        if (videos != null) {
            if (adapter != null) {
                adapter.replaceData(videos);
                adapter.notifyDataSetChanged();
            }
            // A non-empty result passes its first video to the callback, for example for a header,
            // and asks the presenter for more right away.
            if (!videos.isEmpty()) {
                if (callback != null) {
                    callback.onFirstVideoLoaded(videos.get(0));
                }
                if (presenter != null) {
                    presenter.loadMore();
                }
            }

            binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
            // The empty view is shown only when the delivered list has no items; a null list
            // leaves both the loading and empty layouts unchanged.
            setEmptyVisible(videos.size() <= 0);
        }
        // The argument means "empty", so the play-all and download buttons are turned on only when
        // the adapter holds at least one item.
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);
    }

    /**
     * Receives later pages. Like showVideos it replaces the adapter data with the list it is given
     * and updates the empty view and button state, but it does not ask for further pages.
     */
    @Override
    public void appendVideos(List<YouTubeVideo> videos) {
        if (videos != null) {
            if (adapter != null) {
                adapter.replaceData(videos);
                adapter.notifyDataSetChanged();
            }

            binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
            setEmptyVisible(videos.size() <= 0);
        }
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);
    }

    /**
     * Hides the loading layout and shows the error/empty view. Buttons are turned off only if the
     * adapter has no items.
     */
    @Override
    public void showEmptyState() {
        binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
        setEmptyVisible(true);
        setButtonsEnabled(adapter != null && adapter.getData().size() <= 0);
    }

    /**
     * Plays a ready list of Music starting at position. PlayActivity opens at once, and the play
     * call on the service runs 300 ms later.
     */
    @Override
    public void showMusics(final int position, final List<Music> musics) {
        if (musics.size() == 0) {
            return;
        }
        // The delayed runnable checks playService and presenter again, because onDestroyView may
        // have cleared playService during the delay.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playService != null && presenter != null) {
                    playService.playFromSource(presenter.getSearchInteractor(), musics, position);
                }
            }
        }, 300L);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            PlayActivity.launch(activity);
        }
    }

    /**
     * The name is historical in usage: pass true when the list is empty, and both buttons end up
     * disabled.
     */
    public void setButtonsEnabled(boolean empty) {
        binding.listControlContent.floatingBarButton.setEnabled(!empty);
        binding.listControlContent.floatingDownloadButton.setEnabled(!empty);
    }

    /**
     * Runs the presenter's result for a single item. Code 0 opens the player and inserts the track
     * next, 1 inserts it after the current track, 3 opens playlist selection and 4 queues a
     * download. Any other code is ignored.
     */
    @Override
    public void showMusicItem(final Music music, int code) {
        switch (code) {
            case 0:
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    PlayActivity.launch(activity);
                }
                // The insert is delayed 300 ms after PlayActivity launches and checks playService
                // again for the same reason as in showMusics.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playService != null) {
                            playService.insertNext(music);
                        }
                    }
                }, 300L);
                break;
            case 1:
                playService.insertAfterCurrent(music);
                break;
            case 3:
                PlayListSelectFragment.start(getActivity(), music);
                break;
            case 4:
                MusicDownloader.getInstance().addToDownloadList(getActivity(), music);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter's message value is passed on unchanged to the callback as a position.
     */
    @Override
    public void showMessage(int message) {
        if (callback != null) {
            callback.onPositionChanged(message);
        }
    }

    /**
     * Forwards to the callback's favorite-success method and switches the favorite button to its
     * success icon.
     */
    @Override
    public void hideEmptyState() {
        if (callback != null) {
            callback.onFavoriteSuccess();
        }
        binding.listControlContent.addFavoriteButton.setImageResource(R.mipmap.add_favorite_success);
    }

    /**
     * Toggles the favorite button between its success icon (true) and its normal icon (false).
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            binding.listControlContent.addFavoriteButton.setImageResource(R.mipmap.add_favorite_success);
        } else {
            binding.listControlContent.addFavoriteButton.setImageResource(R.mipmap.add_favorite);
        }
    }

    /**
     * Passes the whole adapter list, including any ad items, and the start index to the presenter,
     * which drives playService. playService may still be null if the service has not connected
     * yet.
     */
    public void playAt(int position) {
        final List<YouTubeVideo> youTubeVideos = adapter.getData();
        if (null != presenter) {
            presenter.playVideos(playService, position, youTubeVideos);
        }
        // The first play from an online list clears this flag, and it stays false from then on.
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            PreferenceUtils.putBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", false);
        }

    }

    /**
     * Opens the like-all screen with only the real videos: YoutTubeVideoAd entries are dropped, so
     * a list of 10 rows holding 2 ads passes 8 videos.
     */
    public void likeAll() {
        PermissionUtils.setBaseActivityFlag(getActivity(),false);
        List<YouTubeVideo> youTubeVideos = adapter.getData();
        if (null != presenter) {
            // This local list shadows the videoList field; it is built only when a presenter
            // exists, so without one no screen opens, but the events below are still sent.
            ArrayList<YouTubeVideo> videoList = new ArrayList<>();
            for (YouTubeVideo youTubeVideo : youTubeVideos) {
                if (!(youTubeVideo instanceof YoutTubeVideoAd)) {
                    videoList.add(youTubeVideo);
                }
            }
            PlayListLikeAllActivity.start(getActivity(), videoList);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("点击入口", "批量喜欢（线上歌单）");
        map.put("day", AppUtils.getUsageDay(getContext()));
        EventTracker.trackMap(getContext(), "喜欢", map);

        // The attribution event is sent only during the first three usage days, and its name
        // carries the day count through a format string.
        int count = AppUtils.getUsageDayCount(getContext());
        if (count <= 3) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("点击入口", getString(R.string.download_batch_online, count));
            AppsFlyerLib.getInstance().trackEvent(getContext(), getString(R.string.download_batch_online, count), attributes);
        }
    }

    /**
     * Left empty because showVideos already calls presenter.loadMore as soon as the first page
     * arrives.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Shows the loading layout, then after a short wait tells the presenter what to load according
     * to mode. Nothing happens without a presenter.
     */
    public void loadData() {
        if (presenter != null) {
            binding.commonLoadingLayout.rootLayout.setVisibility(View.VISIBLE);
            binding.emptyView.rootLayout.setVisibility(View.GONE);
            // A new timer starts only when none is running, so repeated reload taps during the
            // wait start a single load.
            if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
                // Without wifi the load starts after a 2 second delay
                loadSubscription = Observable.just("").delay(NetworkUtils.isWifiConnected(getContext()) ? 0L : 2000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<String>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Observable.just emits once and completes, so this runs once on
                                // the main thread after the delay; it reads mode and playListData
                                // as they stand at that moment.
                                switch (mode) {
                                    case MODE_VIDEO_ID:
                                        presenter.playPlayList(playListData);
                                        break;
                                    case MODE_CUSTOMIZED_MUSIC:
                                        presenter.init(getContext().getApplicationContext());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * Must be set before loading in MODE_VIDEO_ID, since loadData passes this object to
     * presenter.playPlayList; it is also read for tracking labels.
     */
    public void setPlayListData(PlayListData playListData) {
        this.playListData = playListData;
    }

    /**
     * Lets the hosting screen react to the first loaded video, position messages and favorite
     * actions; it is set to null in onDestroyView.
     */
    interface PlayListCallback {
        void onPositionChanged(int position);

        void onFirstVideoLoaded(YouTubeVideo video);

        void onFavoriteSuccess();

        void onFavoriteClick();
    }

    public void setCallback(PlayListCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored until the service has connected or when the row has no item. The adapter's row
     * position is converted by toVideoIndex before playback, because the row index and the video
     * index can differ.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService == null || this.adapter.getItem(position) == null) {
            return;
        }
        playAt(this.adapter.toVideoIndex(position));
    }

    /**
     * Handles the menu and download buttons inside a row; a negative position, meaning the row is
     * no longer bound, is ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0) {
            return;
        }
        final YouTubeVideo item = this.adapter.getItem(position);

        // The menu builds a bottom sheet whose items call handleItemAction with the same codes
        // that showMusicItem handles: 1 for next, 3 for a playlist and 4 for download.
        if (view.getId() == R.id.yt_item_menu) {
            BottomMenuDialog dialog = new BottomMenuDialog();

            ArrayList<BottomSheetItem> bottomSheetItems = new ArrayList<>();
            bottomSheetItems.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                @Override
                public void run() {
                    if (playService != null) {
                        handleItemAction(item, 1);
                    }
                }
            });
            bottomSheetItems.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    handleItemAction(item, 3);
                }
            });
            // Download is offered only when AppConfig enables downloads, matching the row and
            // header download buttons.
            if (AppConfig.isDownEnabled()) {
                bottomSheetItems.add(new BottomSheetItem(R.string.common_download, R.mipmap.ic_dialog_download) {
                    @Override
                    public void run() {
                        AdsManager.showExitInterstitial(getContext().getApplicationContext(), "reward_one_rate");
                        handleItemAction(item, 4);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("点击入口", "单曲喜欢（线上歌单）");
                        map.put("day", AppUtils.getUsageDay(getContext()));
                        EventTracker.trackMap(getContext(), "喜欢", map);
                        int count = AppUtils.getUsageDayCount(getContext());
                        if (count <= 3) {
                            HashMap<String, Object> attributes = new HashMap<>();
                            attributes.put("点击入口", getString(R.string.download_single_online, count));
                            AppsFlyerLib.getInstance().trackEvent(getContext(), getString(R.string.download_single_online, count), attributes);
                        }
                    }
                });
            }
            bottomSheetItems.add(new BottomSheetItem(R.string.share, R.mipmap.ic_dialog_share) {
                @Override
                public void run() {
                    ShareUtils.share(getActivity(), getString(R.string.share_content,
                            "https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                }
            });
            // The sheet title is formatted with the video's title, and it is shown through the
            // fragment manager.
            dialog.show(getString(R.string.bottom_sheet_song_title, item.getTitle()), bottomSheetItems, getFragmentManager());
        } else if (view.getId() == R.id.yt_item_download) {
            AdsManager.showDownloadInterstitial(getContext().getApplicationContext(), "reward_one_rate");
            handleItemAction(item, 4);

            HashMap<String, Object> map = new HashMap<>();
            map.put("点击入口", "YT搜索喜欢次数");
            map.put("day", AppUtils.getUsageDay(getContext()));
            EventTracker.trackMap(getContext(), "喜欢", map);
            int count = AppUtils.getUsageDayCount(getContext());
            if (count <= 3) {
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("点击入口", getString(R.string.download_single_online, count));
                AppsFlyerLib.getInstance().trackEvent(getContext(), getString(R.string.download_single_online, count), attributes);
            }
        }
    }

    /**
     * Code 4 stores the item and asks for storage permission, and the actual download is started
     * later by requestDownloadPermission. Every other code goes straight to presenter.playVideo.
     */
    private void handleItemAction(YouTubeVideo item, int code) {
        if (code == 4) {
            // for download
            pendingVideo = item;
            PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                @Override
                public void run() {
                    StoragePermissionHelper.requestStorageAlt(YoutubePlayListFragment.this);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE"));
        } else {
            if (null != presenter) {
                presenter.playVideo(item, code);
            }
        }
    }

    /**
     * Resumes a download paused by handleItemAction. It resets the activity flag and sends
     * pendingVideo to the presenter with code 4, and does nothing if no video is pending.
     */
    public void requestDownloadPermission() {
        PermissionUtils.setBaseActivityFlag(getActivity(), false);
        if (presenter != null && pendingVideo != null) {
            presenter.playVideo(pendingVideo, 4);
        }
    }

    /**
     * Explains the storage permission in a dialog. Cancelling resets the activity flag, and
     * confirming asks again through requestStorage when all is true or requestStorageAlt for a
     * single item.
     */
    public void requestSharePermission(final boolean all) {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object result) {
                PermissionUtils.setBaseActivityFlag(getActivity(), PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        if (all) {
                            StoragePermissionHelper.requestStorage(YoutubePlayListFragment.this);
                        } else {
                            StoragePermissionHelper.requestStorageAlt(YoutubePlayListFragment.this);
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Same dialog as requestSharePermission, but confirming opens the app's system settings
     * instead of asking for the permission again.
     */
    public void downloadAll() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object result) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Results go to StoragePermissionHelper, which matches the request codes it issued from
     * requestStorage and requestStorageAlt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Binds on the activity with BIND_AUTO_CREATE, so the service is created if needed;
     * onDestroyView must unbind through the same activity.
     */
    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getActivity().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * A binder of any other type is ignored, and playService stays null.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) service).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * The order matters: the service is unbound and the presenter released before the references
     * are cleared, and a loaded back interstitial is shown while the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service was bound on the activity in onViewCreated, so it is unbound on the activity
        // here.
        getActivity().unbindService(this);
        if (presenter != null) {
            presenter.release();
        }
        // Only an ad that is still held and finished loading is shown; if its listener's onResume
        // has already run, the field is null.
        if (null != interstitialAd && interstitialAd.isInterstitialLoaded()) {
            interstitialAd.show();
        }
        if (playService != null) {
            playService = null;
        }
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Releases the shared AdsManager ads that are enabled and detaches their listeners, cancels a
     * pending load timer, then reports how far the list was viewed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdsManager.splashNativeAd != null && AdsManager.splashNativeAd.enabled) {
            AdsManager.splashNativeAd.release();
            AdsManager.splashNativeAd.setListener(null);
        }
        if (AdsManager.bannerAd != null && AdsManager.bannerAd.enabled) {
            AdsManager.bannerAd.release();
            AdsManager.bannerAd.setListener(null);
        }
        if (AdsManager.homeNativeAd != null && AdsManager.homeNativeAd.enabled) {
            AdsManager.homeNativeAd.release();
            AdsManager.homeNativeAd.setListener(null);
        }

        if (AdsManager.listNativeAd != null && AdsManager.listNativeAd.enabled) {
            AdsManager.listNativeAd.release();
            AdsManager.listNativeAd.setListener(null);
        }
        // Cancelling here keeps the delayed onCompleted from calling the presenter after the
        // fragment has gone.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        reportSongCountStats();
    }

    /**
     * Groups the adapter's highest reached position into a range label and sends it under the
     * playlist's tracking label.
     */
    private void reportSongCountStats() {
        if (adapter != null) {
            int max = adapter.getMaxPosition();
            String countGroup = "";
            // For example, max 12 falls in the 11-15 group and max 50 in the 41-50 group. A max of
            // 0 or above 50 leaves the group empty, and no event is sent.
            if (max > 0 && max <= 5) {
                countGroup = "0-5个";
            } else if (max > 5 && max <= 10) {
                countGroup = "6-10个";
            } else if (max > 10 && max <= 15) {
                countGroup = "11-15个";
            } else if (max > 15 && max <= 20) {
                countGroup = "16-20个";
            } else if (max > 20 && max <= 30) {
                countGroup = "21-30个";
            } else if (max > 30 && max <= 40) {
                countGroup = "31-40个";
            } else if (max > 40 && max <= 50) {
                countGroup = "41-50个";
            }
            // An event is sent only when there is a group and the playlist maps to a label by the
            // same rules used in onClick.
            if (!TextUtils.isEmpty(countGroup)) {
                if (playListData != null) {
                    String playListFbId = null;
                    if ("341".equals(playListData.getServiceId())) {
                        playListFbId = "Daily_Songs";
                    } else if ("31".equals(playListData.getServiceId())) {
                        playListFbId = "Hot_Songs";
                    } else if ("32".equals(playListData.getServiceId())) {
                        playListFbId = "Latest_Songs";
                    } else if ("30".equals(playListData.getServiceId())) {
                        playListFbId = "Taylor_Swift";
                    } else if ("35".equals(playListData.getServiceId())) {
                        playListFbId = "Bruno_Mars";
                    } else if ("36".equals(playListData.getServiceId())) {
                        playListFbId = "Ed_Sheeran";
                    } else if (YtVideoListPresenter.isCustomizedType(musicType)) {
                        playListFbId = "Custom_Mix";
                    }
                    if (playListFbId != null) {
                        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), playListFbId, "点击入口", countGroup);
                    }
                }
            }
        }
    }

    /**
     * An EventBus subscriber: any EmptyHolder event redraws every row, and the data itself stays
     * the same.
     */
    @Subscribe
    public void onEvent(EmptyHolder emptyHolder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
