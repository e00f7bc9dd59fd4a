/*
 * Contract for refreshing one online playlist's stored details and emitting the refreshed entity.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import rx.Observable;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;

public interface OnlinePlayListUpdater {
    Observable<OnlinePlayList> refresh(OnlinePlayList onlinePlayList);
}
