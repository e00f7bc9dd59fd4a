/*
 * Declares the two sides of the search-results screen. The view accepts converted Music lists at a
 * given index and receives its presenter through ValueCallback. The presenter exposes the music
 * stream, resolves and loads entities, reports whether more results exist, adds online playlists
 * and hands out its PlayListSource.
 */
package free.music.offline.music.apps.audio.songs.search.presenter;

import rx.Observable;

import free.music.offline.music.apps.audio.songs.base.PlayListener;
import free.music.offline.music.apps.audio.songs.base.ValueCallback;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;

import java.util.List;

public interface SearchContract {
    interface SearchViewApi extends ValueCallback<SearchPresenterApi> {
        /**
         * index is the offset that loadMusics was given, handed back so the view knows where the
         * list belongs.
         */
        void showMusics(int index, List<Music> musics);
    }

    interface SearchPresenterApi extends PlayListener {
        Observable<List<MusicEntity>> observeMusicList();

        /**
         * The result arrives on the callback rather than as a return value.
         */
        void queryMusic(MusicEntity entity, MusicEvent<Music> callback);

        void attachView(SearchViewApi view);

        void loadMusics(int index, List<MusicEntity> musics);

        boolean hasMore();

        void addOnlinePlayList(IOnlinePlayList playList);

        PlayListSource getInteractor();
    }
}
