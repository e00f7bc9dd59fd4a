/*
 * Shows search results in a list whose data source and adapter are both picked from the
 * presenter's SearchActivityPresenterApi, with SOUND_CLOUD as the default. showLoading sends a
 * visible request to the single-shot searchMusic query in bindPlayService and any other request to
 * the paged queryMusics query in loadData; both report to the presenter through setSearchLoading.
 * Taps play an item, open a bottom menu, or start a download. An entity that is not yet a Music is
 * first stored through saveMusicAsync, and the saved Music from the callback is what reaches the
 * play service or the playlist picker. Downloads go through SearchPermissionHelper, which calls
 * back into downloadSelected, and that method reads the row index stored in clickedPosition at tap
 * time.
 */
package free.music.offline.music.apps.audio.songs.search.view;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscription;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.search.SearchActivityContract;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicSearchSource;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.NoNetworkTipCache;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.playjudge.ClickCounter;
import free.music.offline.music.apps.audio.songs.playjudge.ScSearchJudge;
import free.music.offline.music.apps.audio.songs.playjudge.UserJudge;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Allow user to search music and play them
 */
public class MusicSearchFragment extends SearchBaseFragment {

    /**
     * Created in onViewCreated; every later method uses it without a null check, so none of them
     * may run before the view exists.
     */
    private MusicSearchSource interactor;
    private BaseQuickAdapter adapter;
    /**
     * Written in onItemChildClick and read in downloadSelected, which may run much later, after
     * the system permission dialog returns.
     */
    private int clickedPosition;
    /**
     * These header views are set only for SOUND_CLOUD; the completion callbacks check headerTitle
     * and then use both views.
     */
    private ImageView headerImage;
    private TextView headerTitle;
    /**
     * Holds only the local search started by bindPlayService so that a newer search can cancel it;
     * the subscriptions made in loadData are not kept.
     */
    private Subscription subscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used when no presenter has been set, so the interactor and adapter below can always be
        // created.
        SearchActivityContract.SearchActivityPresenterApi searchActivityPresenterApi =
                SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD;
        if (presenter != null) {
            searchActivityPresenterApi = presenter.getPresenter();
        }

        this.interactor = SearchActivityContract.createSearchSource(searchActivityPresenterApi);
        this.adapter = SearchActivityContract.createAdapter(searchActivityPresenterApi);

        View header = null;
        // SOUND_CLOUD gets a header and waits for showLoading before it loads; any other source
        // loads its first page right away.
        if (searchActivityPresenterApi == SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD) {
            header = View.inflate(getContext(), R.layout.header_search_sound_cloud,null);
            headerTitle = header.findViewById(R.id.tv_header);
            headerImage = header.findViewById(R.id.iv_header);
        } else {
            loadData(true);
        }

        setupAdapter(adapter, header);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()){
            case R.id.ivMenu:
            case R.id.yt_item_menu:
                showSongMenu(adapter, position);
                break;

            case R.id.iv_anim:
            case R.id.yt_item_download:
                // The index is saved before the permission check because the download may only run
                // after an asynchronous permission result.
                clickedPosition = position;
                // The Runnable asks SearchPermissionHelper either to download at once or to
                // request the permission; the returned flag is passed to setBaseActivityFlag and
                // is cleared again in downloadSelected and in the dialog callbacks.
                boolean requested = PermissionUtils.runIfPermissionMissing(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        SearchPermissionHelper.requestStoragePermission(MusicSearchFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                PermissionUtils.setBaseActivityFlag(getActivity(), requested);
                break;
        }
    }


    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        // Without a bound play service, taps on rows are ignored.
        if (playService == null) {
            return;
        }

        Object object = adapter.getItem(position);
        if (object instanceof MusicEntity) {
            final MusicEntity music = (MusicEntity) object;

            // A Music is already stored and is queued to play next at once; any other entity is
            // saved first and handled in the callback.
            if (music instanceof Music) {
                PlayActivity.launch(getActivity());
                playService.insertNext((Music) object);
            } else {
                interactor.saveMusicAsync(music, new MusicEvent<Music>(){
                    @Override
                    public void onNext(Music newMusic) {
                        super.onNext(newMusic);
                        PlayActivity.launch(getActivity());

                        List<Music> currentMusics = playService.getPlayList();

                        // If the saved track is already in the play list, playback jumps to its
                        // index instead of inserting it a second time.
                        if (currentMusics != null && currentMusics.size() > 0 && currentMusics.contains(newMusic)) {
                            int index = playService.indexOfMusic(currentMusics, newMusic);
                            playService.playAt(index);
                        } else {
                            playService.insertNext(newMusic);
                        }
                    }
                });

                // This runs right after the save is started, not after it finishes. When no update
                // is needed, the mode becomes SEARCH if ClickCounter has passed and NORMAL
                // otherwise.
                if (!AppConfig.isUpdateNeeded(getContext())) {
                    ScSearchJudge.getInstance().setMode(ClickCounter.getInstance().isPassed()
                            ? UserJudge.PlayMode.SEARCH
                            : UserJudge.PlayMode.NORMAL);
                }
            }


        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    /**
     * Builds a two-entry bottom sheet for the tapped row. Each entry converts a non-Music entity
     * through saveMusicAsync before acting on it. Rows that are not MusicEntity get no menu.
     */
    private void showSongMenu(BaseQuickAdapter adapter, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof MusicEntity) {
            final MusicEntity musicEntity = (MusicEntity) object;

            BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<BottomSheetItem> items = new ArrayList<>();

            items.add(new BottomSheetItem(R.string.next_song, R.mipmap.ic_dialog_next_play) {
                @Override
                public void run() {
                    // The play-next entry does nothing when the play service is not bound at the
                    // moment the user picks it.
                    if (playService != null) {
                        if (musicEntity instanceof Music) {
                            playService.insertAfterCurrent((Music) musicEntity);
                        } else {
                            interactor.saveMusicAsync(musicEntity, new MusicEvent<Music>(){
                                @Override
                                public void onNext(Music music) {
                                    super.onNext(music);
                                    playService.insertAfterCurrent(music);
                                }
                            });
                        }
                    }
                }
            });

            items.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
                @Override
                public void run() {
                    if (musicEntity instanceof Music) {
                        PlayListSelectFragment.start(getActivity(), (Music) musicEntity);
                    } else {
                        interactor.saveMusicAsync(musicEntity, new MusicEvent<Music>(){
                            @Override
                            public void onNext(Music music) {
                                super.onNext(music);
                                PlayListSelectFragment.start(getActivity(), music);
                            }
                        });
                    }
                }
            });

            String title = getString(R.string.bottom_sheet_song_title, ((MusicEntity) object).getTitle());
            dialog.show(title, items, getFragmentManager());
        }
    }

    /**
     * With refresh true, it records the keyword, shows the spinner, clears the list and fetches a
     * first page. With refresh false, it appends the next page for load-more. The refresh flag is
     * passed to queryMusics, so the interactor decides which page to return.
     */
    @Override
    protected void loadData(final boolean refresh) {
        if (presenter == null) {
            return;
        }

        // The error view is hidden at the start of every load, and only onError shows it again.
        binding.emptyViewNoMargin.rootLayout.setVisibility(View.GONE);
        if (refresh) {
            // The recorded keyword is what SearchBaseFragment.setUserVisibleHint compares with the
            // presenter's keyword to detect a changed query.
            keyword = presenter.getKeyword();

            binding.commonLoadingLayout.rootLayout.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        adapter.setEnableLoadMore(true);

        interactor.queryMusics(refresh, presenter.getKeyword()).subscribe(new SimpleSubscriber<List<MusicEntity>>(){
            @Override
            public void onNext(List<MusicEntity> musicEntityList) {
                // A non-empty page replaces the list on refresh or is appended on load-more, and
                // is reported with setSearchLoading(false).
                if (musicEntityList != null && musicEntityList.size() > 0) {
                    if (refresh) {
                        adapter.replaceData(musicEntityList);
                    } else {
                        adapter.addData(musicEntityList);
                    }

                    if (adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }

                    presenter.setSearchLoading(false);
                } else {
                    // An empty refresh clears the list and reports true, as bindPlayService does
                    // for an empty local search. An empty load-more page instead marks the end of
                    // paging in the footer.
                    if (refresh) {
                        presenter.setSearchLoading(true);
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);

                if (headerTitle != null) {
                    headerTitle.setText(R.string.play_list_soundcloud_result);
                    headerImage.setImageResource(R.mipmap.soundcloud);
                }

                // Because onError also calls onCompleted, the one-time tips dialog appears after
                // the first refresh that either completes or fails, and the preference then stays
                // false.
                if (refresh  && PreferenceUtils.getBoolean("first_search", true)) {
                    PermissionDialogs.showFirstSearchTipsDialog(getActivity());
                    PreferenceUtils.putBoolean("first_search", false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A fragment that is no longer attached skips all view updates.
                if (!isAdded()) {
                    return;
                }

                if (adapter.isLoading()) {
                    adapter.loadMoreFail();
                }

                // The network-error view is shown only for a failed refresh and only when
                // AppConfig.isDownEnabled() is true; a failed load-more only marks the footer as
                // failed.
                if (refresh && AppConfig.isDownEnabled()) {
                    binding.emptyViewNoMargin.rootLayout.setVisibility(View.VISIBLE);
                    binding.emptyViewNoMargin.noNetworkDownloadTips.setText(NoNetworkTipCache.getInstance()
                            .getNoNetworkTips(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                }

                adapter.notifyDataSetChanged();
                // Calling onCompleted() here hides the spinner and sets the header on failure too.
                this.onCompleted();
                // A failure is reported to the presenter as false, the same value as a successful
                // page.
                presenter.setSearchLoading(false);
            }
        });
    }

    @Override
    public void showLoading(boolean visible) {
        // A visible request runs the single-list search through bindPlayService, and any other
        // request starts a full paged refresh.
        if (visible) {
            bindPlayService();
        } else {
            loadData(true);
        }
    }

    @Override
    public void clearInput() {
        // The adapter is null until onViewCreated has run, so a call before then does nothing.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs interactor.searchMusic for the presenter's current keyword and shows the whole result
     * at once. It returns early when the fragment is detached or when the adapter or presenter is
     * missing.
     */
    @Override
    protected void bindPlayService() {
        if (!isAdded() || adapter == null || presenter == null) {
            return;
        }

        // Cancelling the earlier search keeps slow, stale results from overwriting the results of
        // a newer keyword.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = interactor.searchMusic(presenter.getKeyword()).subscribe(new SimpleSubscriber<List<MusicEntity>>(){
            @Override
            public void onNext(List<MusicEntity> searchResults) {
                super.onNext(searchResults);
                if (searchResults != null && searchResults.size() > 0) {
                    presenter.setSearchLoading(false);
                    adapter.replaceData(searchResults);
                    // A search result is shown as one complete list, so load-more is turned off;
                    // loadData turns it back on.
                    adapter.setEnableLoadMore(false);
                } else {
                    presenter.setSearchLoading(true);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the spinner is hidden and the header is set through onCompleted, and
                // the presenter gets true, as it does for an empty result.
                this.onCompleted();
                presenter.setSearchLoading(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);

                if (headerTitle != null) {
                    // For SOUND_CLOUD the header then shows the local-result text and icon, until
                    // a loadData completion changes it back.
                    headerTitle.setText(R.string.play_list_local_result);
                    headerImage.setImageResource(R.mipmap.ic_local_search);
                }
            }
        });
    }

    /**
     * Runs once storage access is granted. It clears the activity flag, shows an interstitial,
     * sends two tracking events and then queues the row saved in clickedPosition for download.
     */
    public void downloadSelected() {
        PermissionUtils.setBaseActivityFlag(getActivity(), false);

        AdsManager.showDownloadInterstitial(getContext(), "reward_one_rate");

        HashMap<String, Object> fbKvMap = new HashMap<>();
        fbKvMap.put("点击入口", "SC搜索喜欢次数");
        fbKvMap.put("day", AppUtils.getUsageDay(getContext()));
        EventTracker.trackMap(getContext(), "喜欢", fbKvMap);

        // The second event is sent only in the first three usage days; for example, on day 2 both
        // the event name and its value come from download_sc_search formatted with 2.
        int count = AppUtils.getUsageDayCount(getContext());
        if (count <= 3) {
            HashMap<String, Object> appLovinMap = new HashMap<>();
            appLovinMap.put("点击入口", getString(R.string.download_sc_search, count));
            AppsFlyerLib.getInstance().trackEvent(getContext(),getString(R.string.download_sc_search, count), appLovinMap);
        }

        // If the stored row is not a MusicEntity or is already downloaded, nothing is queued;
        // otherwise the entity is saved first and the saved Music is added to the download list.
        Object object = adapter.getItem(clickedPosition);
        if (object instanceof MusicEntity) {
            MusicEntity music = (MusicEntity) object;
            if (!music.isDownloaded(getContext())) {
                interactor.saveMusicAsync(music, new MusicEvent<Music>(){
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        MusicDownloader.getInstance().addToDownloadList(getActivity(), music);
                    }
                });
            }
        }
    }

    /**
     * Rationale dialog, shown after a denial that the system still allows to be asked again.
     * Dismissing it clears the flag. Confirming repeats the same permission check as a tap on a
     * download icon.
     */
    public void requestStoragePermission() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            public void onConfirm(Object code) {
                boolean requested = PermissionUtils.runIfPermissionMissing(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        SearchPermissionHelper.requestStoragePermission(MusicSearchFragment.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionUtils.setBaseActivityFlag(getActivity(), requested);
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Shown after a denial for which the system gives no rationale. Confirming clears the flag and
     * opens the app settings, where the permission can be granted by hand.
     */
    public void showStoragePermissionSettings() {
        PermissionDialogs.showResourceDialog(getActivity(), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            public void onConfirm(Object code) {
                PermissionUtils.setBaseActivityFlag(getActivity(), false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper reacts only to request code 13 and ignores all other codes.
        SearchPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * An EventBus EmptyHolder event redraws every row from the current data without reloading it.
     */
    @Subscribe
    public void onEvent(EmptyHolder event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
