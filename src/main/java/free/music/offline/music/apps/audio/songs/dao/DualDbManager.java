/*
 * Holds two GreenDaoStore databases, a main one and a backup, behind one process-wide instance.
 * init must run before any other method, since every other method dereferences one of the two
 * stores. All playlist and favorite calls go to the main store only. The backup store is reached
 * only through getBackupSession and resetDatabases.
 */
package free.music.offline.music.apps.audio.songs.dao;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;

import java.util.Collection;

/**
 * The class is used to manage two music dbs
 */

public class DualDbManager implements PlaylistStore {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DualDbManager instance;

    private DbStore musicStore;
    private DbStore backupStore;

    private DualDbManager() {

    }

    public void init(Context context) {
        try {
            // Each constructor opens its database and starts loading its caches. A
            // SQLiteFullException here is swallowed and leaves the store not yet assigned null:
            // the backup store, or both stores if the first constructor threw.
            musicStore = new GreenDaoStore(context, "music-db");
            backupStore = new GreenDaoStore(context, "backup-music-db");
        } catch (SQLiteFullException e) {}
    }

    /**
     * Checks again inside the class lock so two threads racing on the first call create only one
     * instance.
     */
    public static DualDbManager getInstance() {
        if (instance == null) {
            synchronized (DualDbManager.class) {
                if (instance == null) {
                    instance = new DualDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the main session's identity cache before returning it, so entities loaded afterwards
     * are read from the database instead of reused from earlier in-memory objects.
     */
    public DaoSession getSession() {
        return getSessionOptionallyCleared(true);
    }

    /**
     * Pass false to keep the session's cached entities. The same session object is returned either
     * way.
     */
    public DaoSession getSessionOptionallyCleared(boolean clearSession) {
        DaoSession session = musicStore.getSession();
        if (clearSession) {
            session.clear();
        }
        return session;
    }

    public DaoSession getBackupSession() {
        return backupStore.getSession();
    }

    /**
     * Only the backup database is wiped. initDefaultPlaylists must follow, because resetDatabase
     * recreates the tables empty, without the four default playlists. That call also opens a fresh
     * session and reloads the backup store's caches.
     */
    public void resetDatabases() {
        backupStore.resetDatabase();
        backupStore.initDefaultPlaylists();
    }

    /**
     * Delegates to the main store's in-memory cache. None of these overrides consults the backup
     * store.
     */
    @Override
    public boolean isOnlinePlayListSaved(IOnlinePlayList playList) {
        return musicStore.isOnlinePlayListSaved(playList);
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList playList) {
        musicStore.addOnlinePlayList(playList);
    }

    @Override
    public void removeOnlinePlayList(IOnlinePlayList playList) {
        musicStore.removeOnlinePlayList(playList);
    }

    @Override
    public void addOnlinePlayLists(Collection<? extends IOnlinePlayList> playList) {
        musicStore.addOnlinePlayLists(playList);
    }

    @Override
    public void reloadOnlinePlayLists() {
        musicStore.reloadOnlinePlayLists();
    }

    @Override
    public boolean isMusicFavorite(Music music) {
        return musicStore.isMusicFavorite(music);
    }

    @Override
    public void addFavoriteMusic(Music music) {
        musicStore.addFavoriteMusic(music);
    }

    @Override
    public void removeFavoriteMusic(Music music) {
        musicStore.removeFavoriteMusic(music);
    }

    @Override
    public void reloadFavoriteMusics() {
        musicStore.reloadFavoriteMusics();
    }
}
