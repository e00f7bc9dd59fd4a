package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.List;

/**
 * Adds keyword search and asynchronous saving on top of the path-based query.
 */
public interface MusicSearchSource<V extends MusicEntity> extends MusicQuerySource<V> {
    rx.Observable<List<MusicEntity>> searchMusic(String query);

    void saveMusicAsync(MusicEntity musicEntity, MusicEvent<Music> musicListSubscriber);
}
