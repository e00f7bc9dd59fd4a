package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.OnlineMusicBinding;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListDataVideoInteractor;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "See all" of the online catalogue, titled by KEY_TITLE_CONTENT_ACTIVITY. KEY_LIST_CONTENT_ACTIVITY
 * holds either a section (OnlineTypeData, from OnlineTypeGridHolder), whose types show as a
 * three-column grid, or a type with several play lists (OnlineSecondType, from
 * ActivityNavigator.openOnlineSecondList), whose play lists show as rows that open the list. The
 * Play buttons of the tiles and rows play their list, as on the online tab.
 */
public class OnlineMusicContentActivity extends BasePlayerActivity<OnlineMusicBinding>
        implements BaseItemAdapter.PlaylistListener, BaseItemAdapter.VideoListListener {

    /**
     * Stays empty for a section grid, so onPlayVideos then finds nothing and does nothing.
     */
    private List<PlayListData> playLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("KEY_TITLE_CONTENT_ACTIVITY"));
        // All content comes in the intent and nothing is loaded, so the empty view and loading
        // layout start hidden.
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);

        Parcelable content = getIntent().getParcelableExtra("KEY_LIST_CONTENT_ACTIVITY");
        if (content instanceof OnlineMusicBean.OnlineTypeData) {
            OnlineMusicAdapter2 adapter = new OnlineMusicAdapter2(3);
            adapter.setFlatList(true);
            adapter.setOnItemSelectListener(this);
            adapter.setItems(((OnlineMusicBean.OnlineTypeData) content).getContents());
            // Three columns, the same 3 the adapter above is made with.
            binding.onlineRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            binding.onlineRecyclerView.setAdapter(adapter);
        } else if (content instanceof OnlineSecondType) {
            final OnlineSecondType type = (OnlineSecondType) content;
            // The same list the rows show, so onPlayVideos can match a row's title against it.
            playLists = type.getPlayListData();
            PlayListAdapter2 adapter = new PlayListAdapter2();
            adapter.setItems(type.getPlayListData());
            adapter.setOnItemSelectListener(this);
            adapter.setOnItemClickListener(new BaseItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The row's position picks which play list of the type YouTubeListActivity
                    // opens.
                    ActivityNavigator.openYouTubeList(OnlineMusicContentActivity.this, type, position);
                }
            });
            binding.onlineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.onlineRecyclerView.setAdapter(adapter);
        } else {
            // A missing extra, or one of another class, leaves the list empty and shows the empty
            // view.
            binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list that plays already pauses or resumes; another one plays from its first video.
     */
    @Override
    public void onPlayPlaylist(ImageView view, PlayListData data) {
        // Before the service is bound, a tap does nothing.
        if (playService != null) {
            // Matching ids mean this list is the one playing, so it is not restarted from its
            // start.
            if (TextUtils.equals(PreferenceUtils.getCurrentPlayListId(), data.getPlayingListId())) {
                playService.resumePlayback();
            } else {
                // A null music list and index 0 let the source load the list from its first video.
                playService.playFromSource(new PlayListDataVideoInteractor(data), null, 0);
            }
        }
    }

    /**
     * A row's Play (title is its list's playing id): its list plays anew, as a tile's does (the
     * row's own source has loaded its only page and has nothing more to give).
     */
    @Override
    public void onPlayVideos(ImageView view, List<YouTubeVideo> videos, String title, PlayListDataVideoInteractor interactor) {
        // No match does nothing, which is always the case in grid mode.
        for (PlayListData data : playLists) {
            if (TextUtils.equals(data.getPlayingListId(), title)) {
                onPlayPlaylist(view, data);
                return;
            }
        }
    }

    /**
     * The button of the list that plays goes on to its next song, as on the online tab.
     */
    @Override
    public void onAddPlaylist(ImageView view, PlayListData data) {
        if (playService != null) {
            playService.playNext();
        }
    }

    @Override
    public void onAddVideos(ImageView view, List<YouTubeVideo> videos, String title, PlayListDataVideoInteractor interactor) {
        // With null data, onAddPlaylist ignores the list and skips to the next song.
        onAddPlaylist(view, null);
    }

    /**
     * Selecting an item does nothing here; only the Play and Add buttons act.
     */
    @Override
    public void onItemSelect(View view, int position) {
    }
}
