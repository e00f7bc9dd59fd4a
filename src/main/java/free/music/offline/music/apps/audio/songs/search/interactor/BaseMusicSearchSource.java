/*
 * Base for search sources. searchMusic loads every stored track and keeps those matching a
 * keyword. saveMusicAsync persists one entity off the main thread and hands the saved track to a
 * caller-supplied subscriber. The store and the DAO are created lazily on first use and reused by
 * every later call on the same instance. Subclasses still supply queryMusics from the inherited
 * query interface.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.database.sqlite.SQLiteFullException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicSearchSource<V extends MusicEntity> implements MusicSearchSource<V> {
    private MusicStore musicStore;
    private MusicDao musicDao;

    protected MusicStore getMusicStore() {
        // Created on first call; MusicEntityStore.create requests its session with the cleared
        // flag true, unlike getMusicDao, which passes false.
        if (musicStore == null) {
            musicStore = MusicEntityStore.create();
        }

        return musicStore;
    }

    protected MusicDao getMusicDao() {
        if (musicDao == null) {
            musicDao = DualDbManager.getInstance().getSessionOptionallyCleared(false).getMusicDao();
        }

        return musicDao;
    }

    @Override
    public Observable<List<MusicEntity>> searchMusic(final String keyword) {
        // Reads the whole music table and filters it in memory with Music.contain, so the cost
        // grows with library size rather than with the number of matches.
        return getMusicDao().queryBuilder().rx().list()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        List<Music> musics = (List<Music>) o;
                        List<MusicEntity> musicEntities = new ArrayList<>();
                        for (Music music : musics) {
                            if (music.contain(keyword)) {
                                musicEntities.add(music);
                            }
                        }

                        // Emits exactly one list, which is empty when nothing matches.
                        return Observable.just((Object) musicEntities);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveMusicAsync(MusicEntity musicEntity, MusicEvent<Music> musicListSubscriber) {
        // The catch only covers an exception thrown while the chain is built and subscribed; an
        // exception thrown inside map on the io thread reaches the subscriber's onError through
        // the stream instead.
        try {
            Observable.just(musicEntity)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            MusicEntity musicEntity = (MusicEntity) o;
                            // Passing true writes the track, its artist and its album to the
                            // database; saveMusic returns null when the disk is full.
                            return getMusicStore().saveMusic(musicEntity, true);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(musicListSubscriber);
        } catch (SQLiteFullException e) {
            musicListSubscriber.onError(e);
        }
    }
}
