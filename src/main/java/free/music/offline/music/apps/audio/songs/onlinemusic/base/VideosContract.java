/*
 * Groups the view, presenter and model interfaces for screens that list, load and play videos. The
 * presenter drives paging, playback and playlist changes and calls the view to show videos or
 * music. The model turns videos into Music items as Observables and loads custom video data.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.base;

import android.content.Context;

import rx.Observable;

import free.music.offline.business.base.AdEvents;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomVideoData;
import free.music.offline.music.apps.audio.songs.search.interactor.BasePlayListSource;
import free.music.offline.music.apps.audio.songs.service.PlayService;

import java.util.List;

public interface VideosContract {

    interface VideosView {
        /**
         * showVideos replaces what is shown, while appendVideos adds the next page after loadMore.
         */
        void showVideos(List<YouTubeVideo> videos);

        void appendVideos(List<YouTubeVideo> videos);

        void setLoading(boolean loading);

        void showMessage(int message);

        void showEmptyState();

        void hideEmptyState();

        /**
         * The first argument is named order here but position in the base classes'
         * implementations; only its place in the call matters.
         */
        void showMusics(int order, List<Music> musicList);

        void showMusicItem(Music music, int order);
    }

    interface VideosPresenter {

        void init(Context context);

        void loadMore();

        void playVideo(YouTubeVideo video, int order);

        /**
         * Plays the given videos on the passed service, starting at startIndex in the list.
         */
        void playVideos(PlayService playService, int startIndex, List<YouTubeVideo> videos);

        void playPlayList(PlayListData playListData);

        void deletePlayList(PlayListData playListData);

        /**
         * Ends the presenter's work.
         */
        void release();

        BasePlayListSource getSearchInteractor();
    }

    interface VideosModel {
        /**
         * This overload emits one Music per video, with a flag for cached data; the next emits the
         * whole converted list at once.
         */
        Observable<Music> getMusicsFromVideos(List<YouTubeVideo> videos, boolean isCached);

        Observable<List<Music>> getMusicsFromVideos(List<YouTubeVideo> videos);

        Observable<Music> getMusicFromVideo(YouTubeVideo video);

        /**
         * The custom argument is an array of long ids from which custom video data is loaded.
         */
        Observable<List<CustomVideoData>> loadCustomVideos(Context context, long[] custom);

        void setCallback(AdEvents.AdListener2 callback);

        void clear();
    }

}
