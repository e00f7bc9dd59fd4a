/*
 * Shows playlist search results for the search screen's current source. onViewCreated picks the
 * source from the presenter, or SOUND_CLOUD when there is none, and gets the matching interactor
 * and adapter from SearchActivityContract. showLoading chooses between a local search in
 * bindPlayService, which loads one list with no paging, and an online query in loadData, which
 * pages through load-more. Both paths tell the presenter through setSearchLoading whether results
 * were found, hide the loading layout when they finish, and label the header by where the results
 * came from. Item taps open a playlist, menu taps toggle a favorite, and a favorite event redraws
 * the rows.
 */
package free.music.offline.music.apps.audio.songs.search.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscription;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.databinding.MusicSearchBinding;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.search.SearchActivityContract;
import free.music.offline.music.apps.audio.songs.search.interactor.SearchablePlayListInteractor;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.NoNetworkTipCache;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchPlayListFragment extends SearchBaseFragment {

    /**
     * Created in onViewCreated. Both search paths and the favorite toggle use it.
     */
    private SearchablePlayListInteractor interactor;
    private BaseQuickAdapter adapter;
    /**
     * These header views are set only for the SOUND_CLOUD source and stay null for others.
     */
    private TextView headerTitle;
    private ImageView headerIcon;

    /**
     * Only the local search is kept here, so a new local search can cancel one still running. The
     * online query's subscription is not stored.
     */
    private Subscription subscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchActivityContract.SearchActivityPresenterApi presenterId;
        if (presenter != null) {
            presenterId = presenter.getPresenter();
        } else {
            presenterId = SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD;
        }
        interactor = SearchActivityContract.createInteractor(presenterId);
        adapter = SearchActivityContract.createPlayListAdapter(presenterId);
        View headerView = null;
        // Only the SOUND_CLOUD source gets a header. For other sources headerTitle and headerIcon
        // stay null, which is why the onCompleted handlers check headerTitle first.
        if (presenterId == SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD) {
            headerView = View.inflate(getContext(), R.layout.header_search_sound_cloud, null);
            headerTitle = headerView.findViewById(R.id.tv_header);
            headerIcon = headerView.findViewById(R.id.iv_header);
        }

        // setupAdapter receives a null header for any source other than SOUND_CLOUD.
        setupAdapter(adapter, headerView);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the menu icon is handled here. Local playlists fail the IOnlinePlayList check, so
        // their menu taps do nothing in this method.
        switch (view.getId()) {
            case R.id.iv_menu:
                Object o = adapter.getItem(position);
                if (o instanceof IOnlinePlayList && presenter != null) {
                    IOnlinePlayList iOnlinePlayList = (IOnlinePlayList) o;
                    interactor.toggleFavorite(iOnlinePlayList);
                    // The tracking label depends on the source: SC for SOUND_CLOUD, YT for
                    // everything else.
                    EventTracker.trackKeyValue(getActivity(), "歌单搜索", "点击入口", presenter.getPresenter() == SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD ? "SC歌单收藏" : "YT歌单收藏");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getItem(position);
        // Any playlist opens, but clicks are tracked only for online playlists.
        if (o != null && o instanceof IPlayList && presenter != null) {
            IPlayList iPlayList = (IPlayList) o;
            ActivityNavigator.openPlayList(getActivity(), iPlayList);
            if (!iPlayList.isLocalPlayList()) {
                EventTracker.trackKeyValue(getActivity(), "歌单搜索", "点击入口", presenter.getPresenter() == SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD ? "SC歌单点击" : "YT歌单点击");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more request fetches the next online page without clearing the list.
        loadData(false);
    }

    @Override
    public void showLoading(boolean musicOrPlayList) {
        // true starts the local search, false starts a fresh online query.
        if (musicOrPlayList) {
            bindPlayService();
        } else {
            loadData(true);
        }
    }

    @Override
    public void clearInput() {
        if (adapter != null) {
            // Empties the adapter's own list in place and redraws it.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindPlayService() {
        // Nothing runs before the fragment is attached and the adapter and presenter exist.
        if (!isAdded() || adapter == null || presenter == null) {
            return;
        }
        // cancel a still running local search before starting a new one
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = interactor.searchPlayLists(presenter.getKeyword())
              .subscribe(new SimpleSubscriber<List<PlayList>>() {
                  @Override
                  public void onNext(List<PlayList> playLists) {
                      super.onNext(playLists);
                      // A non-empty local result replaces the list and turns load-more off, since
                      // the whole result arrives at once. An empty result clears the list and
                      // passes true to setSearchLoading.
                      if (playLists != null && playLists.size() > 0) {
                          presenter.setSearchLoading(false);
                          adapter.replaceData(playLists);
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
                      // The error path calls onCompleted itself, so the loading view is hidden and the
                      // header is set even when the search fails.
                      onCompleted();
                      // After an error, true is passed to setSearchLoading, as in the empty-result
                      // case.
                      presenter.setSearchLoading(true);
                  }

                  @Override
                  public void onCompleted() {
                      super.onCompleted();
                      binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
                      if (headerTitle != null) {
                          // The header is labelled as a local result. headerIcon is set only
                          // together with headerTitle, so one null check covers both.
                          headerTitle.setText(R.string.play_list_local_result);
                          headerIcon.setImageResource(R.mipmap.ic_local_search);
                      }
                  }
              });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        if (!isAdded() || presenter == null) {
            return;
        }
        // The empty view is hidden at the start of every load, and the error path may show it
        // again.
        binding.emptyViewNoMargin.rootLayout.setVisibility(View.GONE);
        // A refresh remembers the keyword, shows the loading layout and clears the old results
        // before the query runs.
        if (isRefresh) {
            keyword = presenter.getKeyword();
            binding.commonLoadingLayout.rootLayout.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Load-more is turned back on for every call, undoing the local search's switch-off or an
        // earlier loadMoreEnd.
        adapter.setEnableLoadMore(true);
        interactor.queryMusics(isRefresh, presenter.getKeyword())
              .subscribe(new SimpleSubscriber<List<IPlayList>>() {
                  @Override
                  public void onNext(List<IPlayList> playLists) {
                      // Non-empty results replace the list on a refresh and are appended on a
                      // later page. For example, a refresh returning 20 playlists shows those 20,
                      // and a next page of 10 makes it 30.
                      if (playLists != null && playLists.size() > 0) {
                          if (isRefresh) {
                              adapter.replaceData(playLists);
                          } else {
                              adapter.addData(playLists);
                          }

                          // loadMoreComplete is called only when a load-more was pending, not
                          // after a refresh.
                          if (adapter.isLoading()) {
                              adapter.loadMoreComplete();
                          }

                          presenter.setSearchLoading(false);
                      } else if (isRefresh) {
                          presenter.setSearchLoading(true);
                          adapter.getData().clear();
                          adapter.notifyDataSetChanged();
                      } else {
                          adapter.loadMoreEnd();
                      }
                  }

                  @Override
                  public void onCompleted() {
                      super.onCompleted();
                      binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);
                      if (headerTitle != null) {
                          // The header is labelled as a SoundCloud result whenever the online
                          // query completes or fails.
                          headerTitle.setText(R.string.play_list_soundcloud_result);
                          headerIcon.setImageResource(R.mipmap.soundcloud);
                      }

                      // The tips dialog appears once, after the first refresh to finish. The
                      // stored flag then stays false.
                      if (isRefresh && PreferenceUtils.getBoolean("first_search", true)) {
                          PermissionDialogs.showFirstSearchTipsDialog(getActivity());
                          PreferenceUtils.putBoolean("first_search", false);
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      super.onError(e);
                      // Returns before any view is touched if the fragment was detached while the
                      // query ran.
                      if (!isAdded()) {
                          return;
                      }
                      if (adapter.isLoading()) {
                          // A pending load-more is marked as failed.
                          adapter.loadMoreFail();
                      }
                      // The no-network empty view appears only for a failed refresh, and only when
                      // downloads are enabled.
                      if (isRefresh && AppConfig.isDownEnabled()) {
                          binding.emptyViewNoMargin.rootLayout.setVisibility(View.VISIBLE);
                          binding.emptyViewNoMargin.noNetworkDownloadTips.setText(NoNetworkTipCache.getInstance().getNoNetworkTips(getContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
                      }

                      adapter.notifyDataSetChanged();

                      // RxJava delivers no onCompleted after onError, so it is called here to hide
                      // the loading layout and set the header.
                      onCompleted();

                      // A failed online query passes false to setSearchLoading, unlike the local
                      // search's error path.
                      presenter.setSearchLoading(false);
                  }
              });
    }

    @Subscribe
    public void onEvent(MusicEvent event) {
        // Redrawing rebinds each row, so the menu icons read their saved state from DualDbManager
        // again.
        if (TextUtils.equals(event.getEventName(), "PLAY_LIST_FAVORITE_EVENT")) {
            adapter.notifyDataSetChanged();
        }
    }
}
