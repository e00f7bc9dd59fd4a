package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.data.MusicEntity;

import java.util.List;

/**
 * isDeletable may change after loadMusicList has run, as it does in LocalPlayListSource.
 */
public interface PlayListSource<V extends MusicEntity> {
    boolean isDeletable();

    String getPlayListId();

    rx.Observable<List<V>> loadMusicList();

    interface FavoriteChangeListener {
        void onFavoriteChanged(boolean favorite);
    }
}
