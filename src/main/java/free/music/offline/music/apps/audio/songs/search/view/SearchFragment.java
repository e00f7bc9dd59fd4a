/*
 * Hosts a ViewPager with two tabs, a MusicSearchFragment and a SearchPlayListFragment, which share
 * one presenter. setPresenter must be called before the view is created, because onViewCreated
 * reads the presenter and setupTabs hands it to both child fragments. The pager uses the child
 * fragment manager, so the tab fragments are nested in this one.
 */
package free.music.offline.music.apps.audio.songs.search.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.FragmentSearchBinding;
import free.music.offline.music.apps.audio.songs.mainpage.PagerTab;
import free.music.offline.music.apps.audio.songs.search.SearchActivityContract;
import free.music.offline.music.apps.audio.songs.search.adapter.SearchPagerAdapter;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchInputContract;

import java.util.ArrayList;

public class SearchFragment extends BindingFragment<FragmentSearchBinding>{

    private SearchInputContract.InputPresenterApi presenter;
    private SearchPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is made visible here only for YOUTUBE; for any other source it keeps the
        // visibility given by the layout.
        if (presenter.getPresenter() == SearchActivityContract.SearchActivityPresenterApi.YOUTUBE) {
            view.setVisibility(View.VISIBLE);
        }

        setupTabs();
    }

    private void setupTabs() {
        ArrayList<PagerTab> tabs = new ArrayList<>();

        // After recreation the child fragment manager, which owns the pager's view, may already hold
        // the pager's fragments under these tags. Reusing them gives the restored instances the
        // presenter instead of adding duplicates.
        MusicSearchFragment musicSearchFragment = (MusicSearchFragment) getChildFragmentManager().findFragmentByTag(
                makeFragmentTag(R.id.vp_search, 0L));
        if (musicSearchFragment == null) {
            musicSearchFragment = new MusicSearchFragment();
        }
        // A restored child fragment does not keep its presenter, so it is passed again to the
        // reused or the new instance.
        musicSearchFragment.setPresenter(presenter);

        SearchPlayListFragment playListFragment = (SearchPlayListFragment) getChildFragmentManager().findFragmentByTag(
                makeFragmentTag(R.id.vp_search, 1L));
        if (playListFragment == null) {
            playListFragment = new SearchPlayListFragment();
        }
        playListFragment.setPresenter(presenter);

        // The tab order must match the indexes 0 and 1 used in the tag lookups above, or a lookup
        // would return the other fragment type and the cast would fail.
        tabs.add(new PagerTab(getString(R.string.play_list_tab_local), musicSearchFragment));
        tabs.add(new PagerTab(getString(R.string.play_list_text), playListFragment));

        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), tabs);

        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Fixed mode with fill gravity spreads the two tabs evenly across the full width.
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }


    /**
     * Must run before onViewCreated, which uses the presenter without a null check.
     */
    public void setPresenter(SearchInputContract.InputPresenterApi presenter) {
        this.presenter = presenter;
    }
}
