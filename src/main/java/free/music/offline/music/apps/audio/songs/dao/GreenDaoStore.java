/*
 * Opens one named greenDAO database and keeps two in-memory caches beside it: saved online
 * playlists and the songs of the favorite playlist. Construction runs initDefaultPlaylists, which
 * opens the database and makes sure each of the four built-in playlist types has exactly one row.
 * It then starts asynchronous loads that fill both caches on the main thread. The membership and
 * add/remove methods work only on those caches and write nothing to the database. The reload
 * methods clear a cache at once and refill it later, so lookups in that gap see an empty list.
 */
package free.music.offline.music.apps.audio.songs.dao;

import android.content.Context;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoMaster;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.notification.MusicNotificationManager2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The class is as a cache for playListDao to do operate quickly
 */

public class GreenDaoStore implements DbStore {

    private Context context;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Filled from the OnlinePlayList table and then changed in memory by add/remove. Those
     * in-memory changes are discarded by the next reload.
     */
    private ArrayList<IOnlinePlayList> onlinePlayLists;
    /**
     * Songs of the single FAVORITE playlist, filled asynchronously by loadFavoriteMusics.
     */
    private ArrayList<Music> favoriteMusics;
    private String dbName;

    public GreenDaoStore(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        onlinePlayLists = new ArrayList<>();
        favoriteMusics = new ArrayList<>();

        initDefaultPlaylists();
    }

    @Override
    public void initDefaultPlaylists() {
        // Builds a new open helper, master and session on each call, replacing any from an earlier
        // call. DualDbManager relies on this after a reset.
        DaoMaster.OpenHelper devOpenHelper = new DbOpenHelper(context, dbName);
        daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();

        PlayListDao playListDao = daoSession.getPlayListDao();
        // Each block below leaves exactly one playlist of its type: with none it inserts one, with
        // several it keeps the first returned row and deletes the rest. Example: with three
        // FAVORITE rows, remove(0) takes the kept row out of the list, and deleteInTx deletes the
        // other two in one transaction.
        List<PlayList> favoriteList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).list();
        if (favoriteList == null || favoriteList.size() <= 0) {
            // The null id lets greenDAO assign the row key on insert.
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.FAVORITE, 0L, 0L));
        } else if (favoriteList.size() > 1) {
            favoriteList.remove(0);
            playListDao.deleteInTx(favoriteList);
        }

        List<PlayList> recentPlayList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).list();
        if (recentPlayList == null || recentPlayList.size() <= 0) {
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.RECENT_PLAY, 0L, 0L));
        } else if (recentPlayList.size() > 1) {
            recentPlayList.remove(0);
            playListDao.deleteInTx(recentPlayList);
        }


        List<PlayList> recentAddList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_ADD.ordinal())).list();
        if (recentAddList == null || recentAddList.size() <= 0) {
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.RECENT_ADD, 0L, 0L));
        } else if (recentAddList.size() > 1) {
            recentAddList.remove(0);
            playListDao.deleteInTx(recentAddList);
        }

        List<PlayList> downloadList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).list();
        if (downloadList == null || downloadList.size() <= 0) {
            playListDao.insert(new PlayList(null, "", System.currentTimeMillis(), "", PlayList.PlayListType.DOWNLOAD, 0L, 0L));
        } else if (downloadList.size() > 1) {
            downloadList.remove(0);
            playListDao.deleteInTx(downloadList);
        }

        // Both loads are asynchronous, so the caches are still empty when this method returns.
        loadOnlinePlayLists();
        loadFavoriteMusics();
    }

    private void loadOnlinePlayLists() {
        // Cleared synchronously, while the rows arrive later on the main thread after an io-thread
        // query.
        onlinePlayLists.clear();
        final OnlinePlayListDao onlinePlayListDao = daoSession.getOnlinePlayListDao();
        onlinePlayListDao.queryBuilder().rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<OnlinePlayList>>() {
                    @Override
                    public void onNext(List<OnlinePlayList> onlinePlayLists) {
                        super.onNext(onlinePlayLists);
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            // The onNext parameter shadows the field, hence the GreenDaoStore.this
                            // qualifier.
                            GreenDaoStore.this.onlinePlayLists.addAll(onlinePlayLists);
                        }
                    }
                });
    }

    private void loadFavoriteMusics() {
        favoriteMusics.clear();
        final PlayListDao playListDao = daoSession.getPlayListDao();
        // unique() emits the one FAVORITE playlist that initDefaultPlaylists guarantees, and map
        // resolves its songs. Because subscribeOn covers the whole upstream chain, that lookup
        // also runs on the io thread.
        playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .rx()
                .unique()
                .map(new Func1<PlayList, List<Music>>() {
                    @Override
                    public List<Music> call(PlayList playList) {
                        return playList.getMusics();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<List<Music>>("MUSIC_FAVORITE_EVENT") {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        if (musics != null && musics.size() > 0) {
                            favoriteMusics.addAll(musics);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext on the main thread, so the notification refresh
                        // happens once the favorites cache has been refilled.
                        super.onCompleted();
                        MusicNotificationManager2.getInstance().refresh();
                    }
                });
    }

    @Override
    public DaoSession getSession() {
        // Taken only if no session exists yet. After initDefaultPlaylists, the session built there
        // is returned.
        if (daoSession == null) {
            daoSession = getMaster().newSession();
        }
        return daoSession;
    }

    public DaoMaster getMaster() {
        // Returns the master built by initDefaultPlaylists. If none exists, this branch opens one
        // the same way.
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DbOpenHelper(context, dbName);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    @Override
    public void resetDatabase() {
        DaoMaster master = getMaster();
        // Drops every table, skipping any that are missing, and recreates them empty. All rows,
        // default playlists included, are gone until initDefaultPlaylists runs again. Only the
        // online cache is cleared here; favoriteMusics keeps its entries until the next reload.
        master.dropAllTables(master.getDatabase(), true);
        master.createAllTables(master.getDatabase(), true);
        onlinePlayLists.clear();
    }

    @Override
    public boolean isOnlinePlayListSaved(IOnlinePlayList playList) {
        // Matching uses the elements' equals, and null is reported as not saved.
        return playList != null && onlinePlayLists.contains(playList);
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList playList) {
        // The contains check keeps single adds free of duplicates. The change stays in memory
        // only.
        if (!onlinePlayLists.contains(playList)) {
            onlinePlayLists.add(playList);
        }
    }

    @Override
    public void removeOnlinePlayList(IOnlinePlayList playList) {
        if (onlinePlayLists.contains(playList)) {
            onlinePlayLists.remove(playList);
        }
    }

    @Override
    public void addOnlinePlayLists(Collection<? extends IOnlinePlayList> playList) {
        // Appends with no duplicate check. Example: adding a list already cached leaves two equal
        // entries, and removeOnlinePlayList then drops only the first.
        onlinePlayLists.addAll(playList);
    }

    @Override
    public void reloadOnlinePlayLists() {
        loadOnlinePlayLists();
    }

    @Override
    public boolean isMusicFavorite(Music music) {
        // Null is reported as not favorite; otherwise matching uses Music's equals.
        return music != null && favoriteMusics.contains(music);
    }

    @Override
    public void addFavoriteMusic(Music music) {
        // Updates only the cache; the FAVORITE playlist rows are not touched here.
        if (!favoriteMusics.contains(music)) {
            favoriteMusics.add(music);
        }
    }

    @Override
    public void removeFavoriteMusic(Music music) {
        if (favoriteMusics.contains(music)) {
            favoriteMusics.remove(music);
        }
    }

    @Override
    public void reloadFavoriteMusics() {
        loadFavoriteMusics();
    }
}
