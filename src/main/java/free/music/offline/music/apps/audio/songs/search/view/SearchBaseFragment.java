/*
 * Shared base for the search result tabs. It inflates fragment_music_search, turns the empty view
 * into a network-error screen with a reload button, and attaches the adapter a subclass builds to
 * the RecyclerView with a load-more footer and item listeners. Subclasses supply loadData and
 * bindPlayService. The reload button and the adapter's load-more callback both call into loadData.
 */
package free.music.offline.music.apps.audio.songs.search.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.LoadMoreFooterView;
import free.music.offline.music.apps.audio.songs.databinding.MusicSearchBinding;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.DividerItemDecoration2;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchInputContract;

public abstract class SearchBaseFragment extends ServiceBoundFragment<MusicSearchBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SearchInputContract.InputViewApi {

    /**
     * Holds the last keyword a subclass refreshed with, so a tab can tell whether the presenter's
     * query has changed while the tab was hidden.
     */
    protected String keyword;
    protected SearchInputContract.InputPresenterApi presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.emptyViewNoMargin.scanAudioBtn.setOnClickListener(this);
        binding.emptyViewNoMargin.scanAudioBtn.setText(R.string.common_reload);
        binding.emptyViewNoMargin.notNetworkImg.setBackground(null);
        binding.emptyViewNoMargin.notNetworkImg.setImageResource(R.mipmap.img_network_error);
        binding.emptyViewNoMargin.title.setText(R.string.load_error_try_later);
        binding.emptyViewNoMargin.content.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the tab becomes visible it re-attaches itself as the presenter's view. If the
        // tab is added and its keyword differs from the presenter's, it calls setLoading(false).
        if (isVisibleToUser && presenter != null) {
            presenter.attachView(this);

            if (isAdded()) {
                if (!TextUtils.equals(keyword, presenter.getKeyword())) {
                    presenter.setLoading(false);
                }
            }
        }
    }

    @Override
    public void setPresenter(SearchInputContract.InputPresenterApi presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    protected void onPlayServiceReady() {

    }

    /**
     * The header must be set before bindToRecyclerView. disableLoadMoreIfNotFullPage runs on the
     * bound RecyclerView, and the load-more listener is given that RecyclerView too.
     */
    protected void setupAdapter(final BaseQuickAdapter adapter, View header) {
        if (header != null) {
            adapter.setHeaderView(header);
        }
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A divider decoration is added on every call, so calling this more than once for the same
        // view stacks dividers.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), 1));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reload button on the error view starts a full refresh.
            case R.id.scan_audio_btn:
                loadData(true);
                break;
        }
    }

    protected abstract void loadData(boolean refresh);

    protected abstract void bindPlayService();
}
