/*
 * Adds default-playlist setup, session access and a database wipe to the playlist cache contract.
 */
package free.music.offline.music.apps.audio.songs.dao;

import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;

public interface DbStore extends PlaylistStore {
    void initDefaultPlaylists();

    DaoSession getSession();

    void resetDatabase();
}
