package free.music.offline.music.apps.audio.songs.search;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.search.adapter.SCSearchPlayListAdapter;
import free.music.offline.music.apps.audio.songs.search.adapter.SearchAdapter;
import free.music.offline.music.apps.audio.songs.search.adapter.YTSearchMusicAdapter;
import free.music.offline.music.apps.audio.songs.search.adapter.YTSearchPlayListAdapter;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicSearchSource;
import free.music.offline.music.apps.audio.songs.search.interactor.SearchablePlayListInteractor;
import free.music.offline.music.apps.audio.songs.search.interactor.SoundCloudPlayListInteractor;
import free.music.offline.music.apps.audio.songs.search.interactor.SoundCloudTrackInteractor;
import free.music.offline.music.apps.audio.songs.search.interactor.YouTubePlayListSearchInteractor;
import free.music.offline.music.apps.audio.songs.search.interactor.YouTubeSearchInteractor;

import java.util.ArrayList;

/**
 * The online search sources, and for each the source and adapter that the song and playlist search
 * tabs use.
 */
public class SearchActivityContract {

    /**
     * Every factory below tests only for YOUTUBE, so any other value gets the SoundCloud objects.
     */
    public enum SearchActivityPresenterApi {
        YOUTUBE,
        SOUND_CLOUD
    }

    public static MusicSearchSource createSearchSource(SearchActivityPresenterApi api) {
        // Each call returns a new instance; nothing is shared between tabs.
        return api == SearchActivityPresenterApi.YOUTUBE ? new YouTubeSearchInteractor() : new SoundCloudTrackInteractor();
    }

    public static BaseQuickAdapter createAdapter(SearchActivityPresenterApi api) {
        // SoundCloud songs use the same adapter and row layout as an opened play list's tracks in
        // YouTubeListActivity.
        return api == SearchActivityPresenterApi.YOUTUBE ? new YTSearchMusicAdapter(new ArrayList())
                : new SearchAdapter(R.layout.holder_playlist_detail, new ArrayList());
    }

    public static SearchablePlayListInteractor createInteractor(SearchActivityPresenterApi api) {
        // This is the source the play list search tab uses for the chosen service.
        return api == SearchActivityPresenterApi.YOUTUBE ? new YouTubePlayListSearchInteractor() : new SoundCloudPlayListInteractor();
    }

    public static BaseQuickAdapter createPlayListAdapter(SearchActivityPresenterApi api) {
        // Each service has its own play list row layout.
        return api == SearchActivityPresenterApi.YOUTUBE ? new YTSearchPlayListAdapter(R.layout.holder_search_yt_play_list, new ArrayList())
                : new SCSearchPlayListAdapter(R.layout.holder_search_play_list, new ArrayList());
    }
}
