/*
 * Combines a playlist query source and favorite toggling with a keyword search that returns stored
 * PlayList entities as an observable list.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;

import rx.Observable;

import java.util.List;

public interface SearchablePlayListInteractor extends MusicQuerySource<IPlayList>, FavoriteToggler {
    Observable<List<PlayList>> searchPlayLists(String keyWord);
}
