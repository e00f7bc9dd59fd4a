/*
 * Contract for flipping whether an online playlist is stored as a favorite.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;

public interface FavoriteToggler {
    void toggleFavorite(IOnlinePlayList onlinePlayList);
}
