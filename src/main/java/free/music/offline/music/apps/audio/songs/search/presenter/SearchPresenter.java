/*
 * Backs the search-results list with RxJava. observeMusicList streams MusicEntity lists from the
 * PlayListSource chosen at construction for the given playlist. loadMusics and queryMusic turn
 * entities into saved Music objects on the io scheduler and deliver them on the Android main
 * thread. The music store and favorite toggler are created on first use and kept in fields, so
 * later calls reuse them. An attached view receives each converted page through showMusics,
 * together with the offset it was loaded for.
 */
package free.music.offline.music.apps.audio.songs.search.presenter;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.search.interactor.FavoriteToggler;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicEntityStore;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicStore;
import free.music.offline.music.apps.audio.songs.search.interactor.OnlinePlayListFavoriteToggler;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSourceFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.SearchPresenterApi {
    private SearchContract.SearchViewApi view;
    /**
     * Chosen once by PlayListSourceFactory from the context and playlist, and returned as is by
     * getInteractor.
     */
    private PlayListSource searchInteractor;
    private MusicStore musicInteractor;
    private FavoriteToggler playListInteractor;
    private Context context;

    public SearchPresenter(Context context, IPlayList playList) {
        this.context = context;
        searchInteractor = PlayListSourceFactory.create(context, playList);
    }


    @Override
    public void attachView(SearchContract.SearchViewApi view) {
        this.view = view;
    }

    @Override
    public Observable<List<MusicEntity>> observeMusicList() {
        return searchInteractor.loadMusicList();
    }

    @Override
    public void queryMusic(final MusicEntity entity, final MusicEvent<Music> observer) {
        // Each subscription calls saveMusic once on the io thread with its flag set to true,
        // unlike the false used for bulk loads, then emits that single Music to the observer on
        // the main thread.
        Observable.create(new Observable.OnSubscribe<Music>() {
            @Override
            public void call(Subscriber<? super Music> subscriber) {
                subscriber.onNext(getMusicInteractor().saveMusic(entity, true));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadMusics(final int offset, List<MusicEntity> list) {
        // just captures the list at call time; the map still runs on the io scheduler named by
        // subscribeOn, while observeOn moves only the downstream onNext to the main thread.
        Observable.just(list).map(new Func1<List<MusicEntity>, List<Music>>() {
            @Override
            public List<Music> call(List<MusicEntity> list) {
                return toMusics(list);
            }

            private List<Music> toMusics(List<MusicEntity> list) {
                List<Music> musiclist = null;
                // A null or empty input yields null rather than an empty list, and onNext below
                // ignores both. Otherwise, three entities give three Music objects, saved in
                // order.
                if (list != null && list.size() > 0) {
                    musiclist = new ArrayList<>();
                    for (MusicEntity music : list)
                        musiclist.add(getMusicInteractor().saveMusic(music, false));
                }
                return musiclist;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // If no view is attached when the background work finishes, the results
                        // are dropped.
                        if (view != null && musics != null && musics.size() > 0)
                            view.showMusics(offset, musics);
                    }
                });
    }

    @Override
    public boolean hasMore() {
        // Answers straight from the source's isDeletable value.
        return searchInteractor.isDeletable();
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList playList) {
        getPlayListInteractor().toggleFavorite(playList);
    }

    @Override
    public PlayListSource getInteractor() {
        return this.searchInteractor;
    }

    /**
     * Built on the first call, which happens on the io thread inside queryMusic or loadMusics, and
     * reused afterwards.
     */
    private MusicStore getMusicInteractor() {
        if (musicInteractor == null)
            musicInteractor = MusicEntityStore.create();
        return musicInteractor;
    }

    /**
     * Created on the first addOnlinePlayList call and reused afterwards.
     */
    private FavoriteToggler getPlayListInteractor() {
        if (null == playListInteractor)
            playListInteractor = new OnlinePlayListFavoriteToggler();
        return playListInteractor;
    }

    @Override
    public void onUpdate() {

    }
}
