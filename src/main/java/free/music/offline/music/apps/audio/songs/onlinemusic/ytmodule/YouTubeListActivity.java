package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityYouTubeListBinding;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

/**
 * The videos of one online play list (ActivityNavigator.createOnlineTypeIntent): the play list at
 * EXTRA_PLAY_LIST_INDEX of the type in EXTRA_SECOND_TYPE, shown by YoutubePlayListFragment in the
 * row style EXTRA_LIST_MODE names (0 covers, 1 and 2 numbered). A customized type plays the
 * customized music mix instead of the play list's video ids.
 */
public class YouTubeListActivity extends BaseActivity<ActivityYouTubeListBinding>
        implements YoutubePlayListFragment.PlayListCallback {

    private OnlineSecondType secondType;
    private PlayListData playListData;
    private YtVideoListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_you_tube_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondType = getIntent().getParcelableExtra(ActivityNavigator.EXTRA_SECOND_TYPE);
        int index = getIntent().getIntExtra(ActivityNavigator.EXTRA_PLAY_LIST_INDEX, 0);
        int mode = getIntent().getIntExtra(ActivityNavigator.EXTRA_LIST_MODE, 0);
        if (secondType == null) {
            finish();
            return;
        }
        if (secondType.getPlayListData() != null && index < secondType.getPlayListData().size()) {
            playListData = secondType.getPlayListData().get(index);
        }
        binding.toolbar.setTitle(playListData != null ? playListData.getTitle() : secondType.getTitle());
        binding.toolbar.setNavigationIcon(R.drawable.navigation_item_icon);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String musicType = secondType.getClass().getSimpleName();
        YoutubePlayListFragment fragment = (YoutubePlayListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        if (fragment == null) {
            fragment = YoutubePlayListFragment.newInstance(mode, musicType);
            getSupportFragmentManager().beginTransaction().add(R.id.youtube_fragment, fragment).commit();
        }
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
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The number of videos of the list.
     */
    @Override
    public void onPositionChanged(int position) {
        binding.toolbar.setSubtitle(getString(R.string.integer, position));
    }

    @Override
    public void onFirstVideoLoaded(YouTubeVideo video) {
        Glide.with(this).load(video.getThumbnailLargeUrl())
                .apply(new RequestOptions().placeholder(R.drawable.img_video_place_holder))
                .into(binding.backdropImage);
    }

    @Override
    public void onFavoriteSuccess() {
        Toast.makeText(this, getString(R.string.hasadd_favorite_songs, playListData.getTitle()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavoriteClick() {
        if (playListData != null) {
            presenter.checkPlayListExists(secondType, playListData);
        }
    }
}
