package free.music.offline.music.apps.audio.songs.like.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityLikeBinding;
import free.music.offline.music.apps.audio.songs.like.fragment.DownloadedFragment;
import free.music.offline.music.apps.audio.songs.like.fragment.LikeFragment;
import free.music.offline.music.apps.audio.songs.mainpage.PagerTab;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The download centre: the songs still to download (LikeFragment) and the downloaded ones
 * (DownloadedFragment) in a tabbed pager under the toolbar.
 */
public class LikeActivity extends BaseActivity<ActivityLikeBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation listener is set after setSupportActionBar, which installs its own
        // navigation click handling on the toolbar.
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This screen has no search.
        binding.searchItemBtn.setVisibility(View.GONE);
        setupPages();
    }

    private void setupPages() {
        List<PagerTab> pages = new ArrayList<>();
        pages.add(new PagerTab(getString(R.string.like_tab_downloading), new LikeFragment()));
        pages.add(new PagerTab(getString(R.string.like_tab_downloaded), new DownloadedFragment()));
        // Each call builds new fragments and a new adapter. setupWithViewPager then rebuilds the
        // tabs from that adapter.
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pages));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Marks the download tab until it is opened.
     */
    public void showRedDot() {
        // Tab 0 is the "downloading" page.
        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        // The suffix check keeps repeated calls from stacking dots.
        if (tab != null && tab.getText() != null && !tab.getText().toString().endsWith(" \u2022")) {
            tab.setText(tab.getText() + " \u2022");
        }
    }

    /**
     * Drops the pages and builds them again (the banner's close button asks for it).
     */
    public void releaseFragments() {
        // The rebuilt tabs take their titles from the adapter, so a dot added by showRedDot is
        // gone afterwards.
        setupPages();
    }
}
