/*
 * Coordinates play list sync between the main database session, a backup session and the cloud. It
 * owns three queues: PlayListUploadQueue syncs each play list's tracks, PlaylistSyncer replays
 * stored delete tasks and calls back onFinished, and PlayListCoverQueue uploads local cover
 * images. resetAndSyncFromCloud first copies local lists into the backup session, then fetches and
 * merges the cloud play lists, queues them for upload, and finally queues covers. syncIfNeeded
 * runs only the fetch-and-upload part, and only when logged in with both queues idle.
 * restoreFromBackup copies the backup session back over the main one, and pending deletions are
 * stored through PreferenceUtils so syncWhenOnline can replay them before syncing.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.data.CloudPlayList;
import free.music.offline.music.apps.audio.songs.data.DeleteTasks;
import free.music.offline.music.apps.audio.songs.net.ApiClient;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PlayListSyncManager implements PlaylistSyncer.SyncCallback {
    /**
     * Set by getInstance with a double-checked lock and reused afterwards.
     */
    public static PlayListSyncManager instance;

    private final PlayListUploadQueue uploadQueue;
    private final PlaylistSyncer connectionWatcher;
    private final PlayListCoverQueue coverQueue;

    private PlayListSyncManager() {
        uploadQueue = new PlayListUploadQueue();
        connectionWatcher = new PlaylistSyncer();
        coverQueue = new PlayListCoverQueue();

        // Once the delete-task watcher finishes, onFinished runs syncIfNeeded, so deletions reach
        // the cloud before new uploads start.
        connectionWatcher.setCallback(this);
    }

    public static PlayListSyncManager getInstance() {
        if (instance == null) {
            synchronized (PlayListSyncManager.class) {
                if (instance == null) {
                    instance = new PlayListSyncManager();
                }
            }
        }
        return instance;
    }

    public void resetAndSyncFromCloud() {
        // Clearing all three queues cancels their in-flight subscriptions and drops pending items
        // before a full resync.
        uploadQueue.clear();
        connectionWatcher.clear();
        coverQueue.clear();

        // With notifyWhenDone true, the upload queue calls its subscriber's onCompleted instead of
        // posting to the event bus.
        uploadQueue.setNotifyWhenDone(true);
        // flatMap makes the backup copy in importCustomizedLists finish before fetchCloudPlayLists
        // starts.
        importCustomizedLists().flatMap(new Func1<Object, Observable<List<PlayList>>>() {
            @Override
            public Observable<List<PlayList>> call(Object object) {
                return fetchCloudPlayLists();
            }
        }).subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MusicEvent<List<PlayList>>() {
                @Override
                public void onNext(List<PlayList> playLists) {
                    super.onNext(playLists);
                    uploadQueue.addAll(playLists);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Sorting and starting happen in onCompleted so every fetched list is queued
                    // first. If the fetch emitted nothing because the merge was empty, the queue
                    // stays empty but covers are still queued.
                    uploadQueue.sortAndStart();
                    queueLocalCovers();
                }
            });

        // These calls start right away and do not wait for the chain above.
        CloudPlayListSync.syncCloudData();
        CloudPlayListSync.fetchOnlinePlayLists();
    }

    public void syncIfNeeded() {
        // Skips the sync when logged out, or while either queue still holds subscriptions, so
        // syncs are not started twice.
        if (LoginManager.getInstance().isLoggedIn() && !uploadQueue.isActive()
                && !connectionWatcher.isActive()) {
            // With false, the upload queue posts its finished subscriber to the event bus instead
            // of calling onCompleted.
            uploadQueue.setNotifyWhenDone(false);
            fetchCloudPlayLists().subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<PlayList>>() {
                        @Override
                        public void onNext(List<PlayList> playLists) {
                            super.onNext(playLists);
                            uploadQueue.addAll(playLists);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            uploadQueue.sortAndStart();
                        }
                    });

            CloudPlayListSync.fetchOnlinePlayLists();
        }
    }

    /**
     * Replaces the main session's customized and online lists with the backup copies, then
     * restores play lists and tracks through restorePlayLists. The work runs on an io thread and
     * is observed on the main thread.
     */
    public void restoreFromBackup() {
        final DaoSession uuidSession = DualDbManager.getInstance().getBackupSession();
        final DaoSession preSession = DualDbManager.getInstance().getSession();
        final CustomizedMusicListDao preListDao = preSession.getCustomizedMusicListDao();
        final OnlinePlayListDao preOnlineDao = preSession.getOnlinePlayListDao();

        // delete old customized lists
        preListDao.rx().deleteAll().flatMap(new Func1<Void, Observable<Object>>() {
            @Override
            public Observable<Object> call(Void aVoid) {
                preListDao.deleteAll();
                final List<CustomizedMusicList> uuidLists = uuidSession.getCustomizedMusicListDao()
                        .queryBuilder().list();
                preListDao.insertInTx(uuidLists);

                preOnlineDao.deleteAll();
                final List<OnlinePlayList> onlinePlayLists = uuidSession.getOnlinePlayListDao()
                        .queryBuilder().list();
                preOnlineDao.insertInTx(onlinePlayLists);


                // Reloaded after the online lists are replaced, so the loaded copy matches the new
                // rows.
                DualDbManager.getInstance().reloadOnlinePlayLists();
                return restorePlayLists(preSession, uuidSession);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent());
    }

    /**
     * Runs in two stages. The first stage deletes the track rows of the main session's custom,
     * YouTube and favorite lists, deletes those lists except favorite, and keeps the favorite row
     * with its cloud id reset. The second stage inserts the backup session's lists of those types,
     * with their tracks, into the main session.
     */
    private Observable<Object> restorePlayLists(final DaoSession preSession, final DaoSession uuidSession) {
        return preSession.getPlayListDao().queryBuilder().whereOr(
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).rx().list()
                .map(new Func1<List<PlayList>, Object>() {
                    @Override
                    public Object call(List<PlayList> playLists) {
                        if (playLists != null && playLists.size() > 0) {
                            for (PlayList pList : playLists) {
                                preSession.getPlayMusicTableDao().deleteInTx(pList.getPlayMusicTables());
                                if (pList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                                    preSession.getPlayListDao().delete(pList);
                                } else {
                                    // A cloud id of 0 makes the favorite list count as not
                                    // uploaded, so toCloudPlayLists will convert it again and
                                    // joinCloudPlayListIds skips it.
                                    pList.setCloudPlayListId(0L);
                                    preSession.getPlayListDao().update(pList);
                                    DualDbManager.getInstance().reloadFavoriteMusics();
                                }
                            }
                        }

                        return null;
                    }
                })
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        final PlayListDao uuidPLayListDao = uuidSession.getPlayListDao();
                        final PlayListDao prePlayListDao = preSession.getPlayListDao();
                        final PlayMusicTableDao prePlayMusicTableDao = preSession.getPlayMusicTableDao();
                        List<PlayList> uuidPlayLists = uuidPLayListDao.queryBuilder().whereOr(
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).list();

                        if (uuidPlayLists != null && uuidPlayLists.size() > 0) {
                            for (PlayList pList : uuidPlayLists) {
                                // The track list is read from the backup list before its id
                                // changes, and each row is then re-pointed at the list's new id
                                // below.
                                List<PlayMusicTable> musicTableList = pList.getPlayMusicTables();
                                // Favorite lists are not inserted, so their tracks are attached
                                // under the backup favorite list's id as it stands.
                                if (pList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                                    // Clearing the id lets insert assign a new row id instead of
                                    // reusing the backup one; the id returned by insert is stored
                                    // back on the list.
                                    pList.setPlayListId(null); // allow new id
                                    pList.setPlayListId(prePlayListDao.insert(pList));
                                }

                                for (PlayMusicTable pTable : musicTableList) {
                                    // Track rows get fresh ids the same way, then point at the
                                    // play list id set above.
                                    pTable.setPlayMusicId(null); // allow new id
                                    pTable.setPlayListId(pList.getPlayListId());
                                }

                                prePlayMusicTableDao.insertInTx(musicTableList);
                            }
                        }

                        // Runs once, after both stages have rewritten the main session.
                        DualDbManager.getInstance().resetDatabases();
                        return null;
                    }
                })
        ;
    }

    /**
     * Copies every online play list from the given main-session DAO into the backup session and
     * emits null.
     */
    private Observable<Object> importOnlinePlayLists(final DaoSession backupSession, final OnlinePlayListDao onlinePlayListDao) {
        return onlinePlayListDao.queryBuilder().rx().list()
                .map(new Func1<List<OnlinePlayList>, Object>() {
                    @Override
                    public Object call(List<OnlinePlayList> playLists) {
                        backupSession.getOnlinePlayListDao().insertInTx(playLists);
                        return null;
                    }
                })
        ;
    }

    /**
     * Copies the tracks of custom, YouTube and favorite lists into the backup session, but only
     * non-favorite list rows, matching restorePlayLists, which keeps the favorite row in the main
     * session.
     */
    private Observable<Object> saveLocalPlayLists(final DaoSession backupSession, PlayListDao preferenceDao) {
        return preferenceDao.queryBuilder().whereOr(
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).rx().list()
                .map(new Func1<List<PlayList>, Object>() {
                    @Override
                    public Object call(List<PlayList> playLists) {
                        if (playLists != null && playLists.size() > 0) {
                            for (PlayList pList : playLists) {
                                backupSession.getPlayMusicTableDao().insertInTx(pList.getPlayMusicTables());
                                if (pList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                                    backupSession.getPlayListDao().insertInTx(pList);
                                }
                            }
                        }
                        return null;
                    }
                })
        ;
    }

    /**
     * Backs up the main session in order: customized lists, then online play lists, then play
     * lists with their tracks. Each flatMap waits for the previous step, and the returned
     * Observable emits saveLocalPlayLists's null result.
     */
    private Observable<Object> importCustomizedLists() {
        // backup uuid equivalents
        final DaoSession preSession = DualDbManager.getInstance().getSession();
        final DaoSession uuidSession = DualDbManager.getInstance().getBackupSession();
        final PlayListDao preListDao = preSession.getPlayListDao();
        final OnlinePlayListDao onlinePlayListDao = preSession.getOnlinePlayListDao();

        return preSession.getCustomizedMusicListDao()
                .queryBuilder().rx().list().flatMap(new Func1<List<CustomizedMusicList>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final List<CustomizedMusicList> customizedMusicLists) {
                        uuidSession.getCustomizedMusicListDao().insertInTx(customizedMusicLists);
                        return importOnlinePlayLists(uuidSession, onlinePlayListDao);
                    }

                }).flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object o) {
                        return saveLocalPlayLists(uuidSession, preListDao);
                    }
                });
    }

    @Override
    public void onFinished() {
        syncIfNeeded();
    }

    /**
     * Does nothing offline. When delete tasks are stored, they are handed to the watcher first,
     * and its onFinished callback starts syncIfNeeded; otherwise the sync starts directly.
     */
    public void syncWhenOnline(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            final DeleteTasks syncTasks = PreferenceUtils.getDeleteTasks();
            if (syncTasks == null) {
                syncIfNeeded();
            } else {
                connectionWatcher.add(syncTasks);
                connectionWatcher.syncFromCloud();
            }
        }
    }

    /**
     * Reads the stored DeleteTasks, adds the task to its music list and saves it again, creating
     * the container and list when missing. A null task is ignored.
     */
    public void addDeleteMusicTask(DeleteTasks.DeleteMusicTask task) {
        if (task != null) {
            DeleteTasks syncTasks = PreferenceUtils.getDeleteTasks();
            if (syncTasks == null) {
                syncTasks = new DeleteTasks();
            }

            ArrayList<DeleteTasks.DeleteMusicTask> musicTasks = syncTasks.getDeleteMusicTasks();
            if (musicTasks == null) {
                musicTasks = new ArrayList<>();
                syncTasks.setDeleteMusicTasks(musicTasks);
            }

            musicTasks.add(task);
            PreferenceUtils.saveDeleteTasks(syncTasks);
        }
    }

    /**
     * Records the cloud ids of play lists to delete remotely. Lists with cloud id 0 never reached
     * the cloud and are skipped, and the HashSet drops repeated ids. The tasks are saved even when
     * no id was added.
     */
    public void saveCloudPlayListIds(PlayList... playLists) {
        if (playLists != null && playLists.length > 0) {
            DeleteTasks syncTasks = PreferenceUtils.getDeleteTasks();
            if (syncTasks == null) {
                syncTasks = new DeleteTasks();
            }

            HashSet<Long> deletePlayListTasks = syncTasks.getDeletePlayListTasks();
            if (deletePlayListTasks == null) {
                deletePlayListTasks = new HashSet<>();
                syncTasks.setDeletePlayListTasks(deletePlayListTasks);
            }

            for (PlayList aPlayList : playLists) {
                if (aPlayList.getCloudPlayListId() != 0) {
                    deletePlayListTasks.add(aPlayList.getCloudPlayListId());
                }
            }

            PreferenceUtils.saveDeleteTasks(syncTasks);
        }
    }

    /**
     * Only custom and YouTube lists are considered, and favorite is excluded. A list is picked
     * when its picture path is non-empty and has no "http", which is the local kind that
     * CloudDataMapper blanks rather than sends.
     */
    public void queueLocalCovers() {
        // query local playlist that has valid cover path
        DualDbManager.getInstance().getSession().getPlayListDao()
                .queryBuilder().whereOr(
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .rx().list().map(new Func1<List<PlayList>, List<PlayList>>() {
            @Override
            public List<PlayList> call(List<PlayList> playLists) {
                List<PlayList> localValidCovers = null;
                if (playLists != null && playLists.size() > 0) {
                    localValidCovers = new ArrayList<>();
                    for (PlayList playList : playLists) {
                        String picPath = playList.getPicPath();
                        if (!TextUtils.isEmpty(picPath) && !String.valueOf(picPath).contains("http")) {
                            localValidCovers.add(playList);
                        }
                    }
                }

                return localValidCovers;
            }
        }).subscribe(new SimpleSubscriber<List<PlayList>>() {
            @Override
            public void onNext(List<PlayList> playLists) {
                super.onNext(playLists);
                // The map returns null when the query finds no lists, so the guard skips adding
                // them.
                if (playLists != null && playLists.size() > 0) {
                    coverQueue.addAll(playLists);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The cover queue is started after its items are added; on an empty queue
                // processNext does nothing.
                coverQueue.processNext();
            }
        });
    }

    /**
     * Fetches the cloud play lists and merges them with local ones through PlaylistMerger; a null
     * response passes null to the merge. The filter drops null or empty results, so downstream
     * onNext is not called for them. Surviving lists are passed to
     * CloudPlayListSync.syncPlayListIds.
     */
    private Observable<List<PlayList>> fetchCloudPlayLists() {
        return ApiClient.getService().getCloudCategories().map(new Func1<BaseResponse<List<CloudPlayList>>, List<PlayList>>() {
            @Override
            public List<PlayList> call(BaseResponse<List<CloudPlayList>> response) {
                final List<CloudPlayList> cloudPlayLists = (response != null ? response.getData() : null);
                return PlaylistMerger.mergePlayLists(cloudPlayLists);
            }
        }).filter(new Func1<List<PlayList>, Boolean>() {
            @Override
            public Boolean call(List<PlayList> playLists) {
                return (playLists != null && playLists.size() > 0);
            }
        }).flatMap(new Func1<List<PlayList>, Observable<List<PlayList>>>() {
            @Override
            public Observable<List<PlayList>> call(List<PlayList> playLists) {
                return CloudPlayListSync.syncPlayListIds(playLists);
            }
        });
    }
}
