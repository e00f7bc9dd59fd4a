/*
 * Loads the tracks of a stored local playlist, choosing the query by playlist type. A
 * recently-added list reads every track and keeps the local or downloaded ones. A recently-played
 * list reads its join rows newest first, and any other list reads them by ascending order, then
 * descending id; rows whose track is gone are deleted along the way. All loads run on the io
 * scheduler and deliver on the main thread, and completing a database load marks the source as no
 * longer deletable. The playing-list id is cached on first request and stamped on every returned
 * track.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;

import java.util.ArrayList;
import java.util.List;

public class LocalPlayListSource extends BasePlayListSource<PlayList, Music> {
    private Context context;
    private String playingListId;
    /**
     * Starts true and is set false once a database load completes; isDeletable reports it.
     */
    private boolean active = true;

    public LocalPlayListSource(Context context, PlayList playList) {
        super(playList);
        // Binds the playlist entity to the current session before any load reads it.
        data.__setDaoSession(DualDbManager.getInstance().getSession());
        this.context = context;
    }

    @Override
    public boolean isDeletable() {
        return active;
    }

    @Override
    public Observable<List<Music>> loadMusicList() {
        Observable observable;
        if (data == null) {
            // With no playlist the stream emits a single null instead of a list.
            observable = Observable.just((Object) null);
        } else if (data.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
            // Recently-added reads the whole music table rather than this playlist's join rows.
            observable = DualDbManager.getInstance().getSession().getMusicDao().queryBuilder().rx().list()
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            List<Music> musicList = (List<Music>) o;
                            List<Music> musics = null;
                            // A null or empty table yields null rather than an empty list, so
                            // callers must handle both.
                            if (musicList != null && musicList.size() > 0) {
                                musics = new ArrayList<>();
                                for (Music music : musicList) {
                                    if (music.getMusicType() == Music.MusicType.LOCAL || music.isDownloaded(context)) {
                                        // getPlayListId runs here on the io thread and caches
                                        // playingListId on its first call.
                                        music.playListId = getPlayListId();
                                        musics.add(music);
                                    }
                                }
                            }

                            return musics;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            active = false;
                        }
                    });
        } else {
            final PlayMusicTableDao playMusicTableDao = DualDbManager.getInstance().getSession().getPlayMusicTableDao();
            Observable query;
            // Recently played: highest order first, with ties broken by newest create time.
            if (data.getPlayListType() == PlayList.PlayListType.RECENT_PLAY) {
                query = playMusicTableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId()))
                        .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,
                                PlayMusicTableDao.Properties.PlayMusicCreateTime)
                        .rx()
                        .list();
            } else {
                // Other lists: ascending order, with ties broken by descending PlayMusicId.
                query = playMusicTableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId()))
                        .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
                        .orderDesc(PlayMusicTableDao.Properties.PlayMusicId)
                        .rx()
                        .list();
            }
            observable = query
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            List<PlayMusicTable> playMusicTables = (List<PlayMusicTable>) o;
                            List<Music> musics = null;
                            if (playMusicTables != null && playMusicTables.size() > 0) {
                                musics = new ArrayList<>();
                                for (PlayMusicTable playMusicTable : playMusicTables) {
                                    Music music = playMusicTable.getMusic();
                                    // The delete happens inside map on the io thread, so every
                                    // load also removes orphaned join rows from the table.
                                    if (music == null) {
                                        // Drop entries whose music no longer exists
                                        playMusicTableDao.delete(playMusicTable);
                                    } else {
                                        music.playListId = getPlayListId();
                                        musics.add(music);
                                    }
                                }
                            }

                            return musics;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            active = false;
                        }
                    });
        }

        return observable;
    }

    @Override
    public String getPlayListId() {
        // Cached after the first call, so a later setData does not change the id this returns.
        if (playingListId == null) {
            playingListId = data.getPlayingListId();
        }
        return playingListId;
    }
}
