package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;

import java.util.Collection;
import java.util.List;

public interface MusicStore<V extends MusicEntity> {
    /**
     * In MusicEntityStore, saved picks between writing rows to the database and building a
     * detached Music with negative ids.
     */
    Music saveMusic(MusicEntity musicEntity, boolean saved);

    List<Music> saveMusics(Collection<V> musics, boolean saved);
}
