package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityYouTubeListBinding;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.search.adapter.SearchAdapter;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchContract;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchPresenter;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one online play list. From the catalogue (ActivityNavigator.createOnlineTypeIntent):
 * the play list at EXTRA_PLAY_LIST_INDEX of the type in EXTRA_SECOND_TYPE, shown by
 * YoutubePlayListFragment in the row style EXTRA_LIST_MODE names (0 covers, 1 and 2 numbered); a
 * customized type plays the customized music mix instead of the play list's video ids, under the
 * name its card shows. From a
 * search or an import (ActivityNavigator.openPlayList): the tracks of the IOnlinePlayList in
 * EXTRA_PLAY_LIST_DATA, through SearchPresenter; a tap plays them from that track.
 */
public class YouTubeListActivity extends BasePlayerActivity<ActivityYouTubeListBinding>
        implements YoutubePlayListFragment.PlayListCallback, SearchContract.SearchViewApi {

    private OnlineSecondType secondType;
    private PlayListData playListData;
    private YtVideoListPresenter presenter;
    private SearchContract.SearchPresenterApi playListPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_you_tube_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null type means a search or import launch, handled by the branch below.
        secondType = getIntent().getParcelableExtra(ActivityNavigator.EXTRA_SECOND_TYPE);
        // With no index, the first play list of the type is shown.
        int index = getIntent().getIntExtra(ActivityNavigator.EXTRA_PLAY_LIST_INDEX, 0);
        int mode = getIntent().getIntExtra(ActivityNavigator.EXTRA_LIST_MODE, 0);
        binding.toolbar.setNavigationIcon(R.drawable.list_back_button);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (secondType == null) {
            IOnlinePlayList playList = getIntent().getParcelableExtra(ActivityNavigator.EXTRA_PLAY_LIST_DATA);
            // With neither extra there is nothing to show, so the screen closes.
            if (playList == null) {
                finish();
            } else {
                showOnlinePlayList(playList);
            }
            // The return keeps the catalogue setup below from running with a null secondType.
            return;
        }
        // The type's simple class name decides the customized mode and is handed to the fragment.
        String musicType = secondType.getClass().getSimpleName();
        // If the index is out of range and the type is not customized, playListData stays null:
        // the title falls back to the type's, and favorite does nothing.
        if (secondType.getPlayListData() != null && index < secondType.getPlayListData().size()) {
            playListData = secondType.getPlayListData().get(index);
        } else if (YtVideoListPresenter.isCustomizedType(musicType)) {
            // The customized mix has no play list of its own: it is named by its card's text,
            // under which Add to my lists keeps it.
            playListData = new PlayListData(getString(R.string.customized_music_playlist_des), null);
        }
        binding.toolbar.setTitle(playListData != null ? playListData.getTitle() : secondType.getTitle());

        // After recreation the manager restores the fragment, so it is reused here rather than
        // adding a second one.
        YoutubePlayListFragment fragment = (YoutubePlayListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        if (fragment == null) {
            fragment = YoutubePlayListFragment.newInstance(mode, musicType);
            getSupportFragmentManager().beginTransaction().add(R.id.youtube_fragment, fragment).commit();
        }
        // The presenter is new on every onCreate, so a restored fragment gets the new one wired in
        // as well.
        presenter = new YtVideoListPresenter(this, fragment, new VideoMusicRepository(getApplicationContext()), true);
        fragment.setPresenter(presenter);
        fragment.setPlayListData(playListData);
        fragment.setCallback(this);
        fragment.setPlayMode(YtVideoListPresenter.isCustomizedType(musicType)
                ? YoutubePlayListFragment.PlayMode.MODE_CUSTOMIZED_MUSIC : YoutubePlayListFragment.PlayMode.MODE_VIDEO_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null on the search and import route, and when the screen finished
        // early.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The number of videos of the list.
     */
    @Override
    public void onPositionChanged(int position) {
        binding.toolbar.setSubtitle(getString(R.string.play_list_count, position));
    }

    @Override
    public void onFirstVideoLoaded(YouTubeVideo video) {
        // The first video's large thumbnail becomes the backdrop, with the placeholder showing
        // until it loads.
        Glide.with(this).load(video.getThumbnailLargeUrl())
                .apply(new RequestOptions().placeholder(R.drawable.img_video_place_holder))
                .into(binding.backdropImage);
    }

    @Override
    public void onFavoriteSuccess() {
        // Only reached after onFavoriteClick, which requires playListData to be non-null.
        Toast.makeText(this, getString(R.string.hasadd_favorite_songs, playListData.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavoriteClick() {
        // With no play list, there is nothing to add to my lists.
        if (playListData != null) {
            presenter.checkPlayListExists(secondType, playListData);
        }
    }

    private void showOnlinePlayList(IOnlinePlayList playList) {
        binding.toolbar.setTitle(playList.getDisPlayName());
        // The adapter starts empty and is filled by observeMusicList below.
        final SearchAdapter adapter = new SearchAdapter(R.layout.holder_playlist_detail, new ArrayList());
        // This route has no YoutubePlayListFragment, so a list view is added into its container
        // instead.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.youtubeFragment.addView(recyclerView);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The presenter gets the tapped position and a copy of the shown tracks, and
                // answers through showMusics.
                playListPresenter.loadMusics(position, new ArrayList<MusicEntity>(adapter.getData()));
            }
        });

        // The click listener reads this field only when a row is tapped, and rows exist only after
        // this presenter delivers them.
        playListPresenter = new SearchPresenter(this, playList);
        playListPresenter.attachView(this);
        playListPresenter.observeMusicList().subscribe(new SimpleSubscriber<List<MusicEntity>>() {
            @Override
            public void onNext(List<MusicEntity> musics) {
                super.onNext(musics);
                // A null list leaves the previous rows and subtitle in place.
                if (musics != null) {
                    adapter.replaceData(musics);
                    binding.toolbar.setSubtitle(getString(R.string.play_list_count, musics.size()));
                }
            }
        });
    }

    @Override
    public void setPresenter(SearchContract.SearchPresenterApi value) {
        playListPresenter = value;
    }

    /**
     * The tracks of the list, saved as Music, play from the tapped one.
     */
    @Override
    public void showMusics(int index, List<Music> musics) {
        // Before the service is bound, the tap plays nothing.
        if (playService != null) {
            playService.playFromSource(playListPresenter.getInteractor(), musics, index);
        }
    }
}
