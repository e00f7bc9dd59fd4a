/*
 * Declares loading, order saving and deleting for one kind of playlist; loading and deleting
 * return RxJava Observables for the caller to subscribe to.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import free.music.offline.music.apps.audio.songs.data.IPlayList;
import rx.Observable;

import java.util.List;

public interface PlayListRepository2<V extends IPlayList> {
    Observable<List<V>> loadPlayLists();

    void savePlayListOrder(List<V> playLists);

    Observable<Void> deletePlayLists(List<V> playLists);
}
