package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

/**
 * Implementations return the refreshed playlist.
 */
public interface OnlinePlayListUpdater {
    f.f_2<OnlinePlayList> refresh(OnlinePlayList onlinePlayList);
}
