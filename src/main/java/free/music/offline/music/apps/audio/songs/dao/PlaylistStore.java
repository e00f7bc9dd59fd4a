/*
 * Declares the cache operations for saved online playlists and favorite songs: membership tests,
 * single adds and removes, a bulk add, and a reload from storage.
 */
package free.music.offline.music.apps.audio.songs.dao;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;

import java.util.Collection;

public interface PlaylistStore {
    boolean isOnlinePlayListSaved(IOnlinePlayList playList);

    void addOnlinePlayList(IOnlinePlayList playList);

    void removeOnlinePlayList(IOnlinePlayList playList);

    void addOnlinePlayLists(Collection<? extends IOnlinePlayList> playList);

    void reloadOnlinePlayLists();

    boolean isMusicFavorite(Music music);

    void addFavoriteMusic(Music music);

    void removeFavoriteMusic(Music music);

    void reloadFavoriteMusics();
}
