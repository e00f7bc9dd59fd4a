package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.os.Bundle;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityLocalMusicBinding;
import free.music.offline.music.apps.audio.songs.mainpage.PagerTab;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "Local music" (the -4 row of the play lists tab): the local songs and their artists in a tabbed
 * pager.
 */
public class LocalMusicActivity extends BaseActivity<ActivityLocalMusicBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation icon acts as the back key.
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tab order is songs, then artists.
        List<PagerTab> pages = new ArrayList<>();
        pages.add(new PagerTab(getString(R.string.local_music_songs), new LocalSongsFragment()));
        pages.add(new PagerTab(getString(R.string.local_music_artists), new LocalArtistsFragment()));
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pages));
        // Called after the adapter is set, so the tabs are built from the pages just added.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
