package free.music.offline.music.apps.audio.songs.login;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.data.CloudMusic;
import free.music.offline.music.apps.audio.songs.data.CloudOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.CloudPlayListRef;
import free.music.offline.music.apps.audio.songs.data.CloudPlayListRequest;
import free.music.offline.music.apps.audio.songs.data.StreamInfo;
import free.music.offline.music.apps.audio.songs.data.UploadCloudMusic;
import free.music.offline.music.apps.audio.songs.data.UploadCloudMusicList;
import free.music.offline.music.apps.audio.songs.net.ApiClient;
import free.music.offline.music.apps.audio.songs.net.CloudService;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The cloud side of the play lists: each call sends one change of the local lists, tracks, online
 * lists or customized lists to the app server (CloudService) while a user is signed in, and stores
 * the cloud ids the server hands back in the local rows. A request counts only with code 200.
 * Signed out, the Observables emit false (or their input) without a request.
 */
public class CloudPlayListSync {

    /**
     * Static calls only; no instances.
     */
    private CloudPlayListSync() {
    }

    private static CloudService service() {
        return ApiClient.getService();
    }

    private static boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    /**
     * Only the code in the body counts. A null response is a failure.
     */
    private static boolean isOk(BaseResponse<?> response) {
        return response != null && response.getCode() == 200;
    }

    /**
     * Shared mapper for requests whose only result is success or failure.
     */
    private static final Func1<BaseResponse<?>, Boolean> IS_OK = new Func1<BaseResponse<?>, Boolean>() {
        @Override
        public Boolean call(BaseResponse<?> response) {
            return isOk(response);
        }
    };

    /**
     * Runs a request on its own and drops its result (deletes that nobody waits for).
     */
    private static void fire(Observable<?> request) {
        // Subscribed on the io scheduler here. Every other Observable in this class is returned
        // unsubscribed, so the caller picks the thread.
        request.subscribeOn(Schedulers.io()).subscribe(new ResultSubscriber<Object>());
    }

    /**
     * Creates one list on the server (sm/cloud_category) and keeps the cloud id in the local row.
     */
    public static Observable<Boolean> uploadPlayList(final PlayList playList) {
        // A non-zero cloud id means the list already has a cloud copy. The false emitted then does
        // not mean failure.
        if (!isLoggedIn() || playList == null || playList.getCloudPlayListId() != 0) {
            return Observable.just(false);
        }
        return service().createCloudCategory(playList.getPlayListOrder(), playList.getCloudPlayListType(),
                        coverUrl(playList.getPicPath()), playList.getDisPlayName(FreeMusicPlusApplication.getInstance()))
                .map(new Func1<BaseResponse<CloudPlayListRef>, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse<CloudPlayListRef> response) {
                        // The row keeps cloud id 0 unless the server answers 200 with data.
                        if (isOk(response) && response.getData() != null) {
                            playList.setCloudPlayListId(response.getData().getPlayListId());
                            DualDbManager.getInstance().getSession().getPlayListDao().update(playList);
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Creates the list when it has no cloud copy yet, then sends the tracks it holds.
     */
    public static Observable<Boolean> upload(final PlayList playList) {
        return uploadPlayList(playList).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean created) {
                // Checks the id rather than created, because uploadPlayList also emits false for a
                // list that already had a cloud copy, and that list must still send its tracks.
                if (playList.getCloudPlayListId() == 0) {
                    return Observable.just(false);
                }
                // Reset so getPlayMusicTables loads the current tracks rather than a list kept
                // from earlier.
                playList.resetPlayMusicTables();
                List<PlayMusicTable> tables = playList.getPlayMusicTables();
                UploadCloudMusicList request = CloudDataMapper.getInstance().buildCloudRequest(playList.getCloudPlayListId(),
                        tables == null ? null : tables.toArray(new PlayMusicTable[]{}));
                return syncPlayListMusic(request);
            }
        });
    }

    /**
     * Sends the given tracks to their cloud list (POST sm/cloud_play). The server answers each
     * local music id with the cloud id of the track, which is stored in the matching link rows.
     */
    public static Observable<Boolean> syncPlayListMusic(final UploadCloudMusicList request) {
        // An empty request emits false without a request.
        if (!isLoggedIn() || request == null || request.getUploadCloudMusics() == null || request.getUploadCloudMusics().isEmpty()) {
            return Observable.just(false);
        }
        return service().createCloudPlay(CloudDataMapper.getInstance().toJson(request))
                .map(new Func1<BaseResponse<Map<String, Integer>>, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse<Map<String, Integer>> response) {
                        if (!isOk(response) || response.getData() == null) {
                            return false;
                        }
                        for (UploadCloudMusic music : request.getUploadCloudMusics()) {
                            PlayMusicTable table = music.getPlayMusicTable();
                            // The answer is keyed by local music id as a string: music id 17 is
                            // looked up as "17". Tracks missing from the answer keep their old
                            // cloud id.
                            Integer cloudId = response.getData().get(String.valueOf(table.getMusicId()));
                            if (cloudId != null) {
                                table.setCloudMusicId(cloudId);
                                // A table with no row id is not stored yet, so it only gets the
                                // cloud id in memory.
                                if (table.getPlayMusicId() != null) {
                                    DualDbManager.getInstance().getSession().getPlayMusicTableDao().update(table);
                                }
                            }
                        }
                        // True once the answer is 200, even if no track matched.
                        return true;
                    }
                });
    }

    /**
     * Removes tracks from a cloud list (DELETE sm/cloud_play). Nothing is sent for a list without
     * a cloud copy.
     */
    public static void removeCloudMusic(long mcId, long[] mpIds) {
        // Cloud id 0 means no cloud list, so nothing is sent. The ids go as one string: {4, 9, 12}
        // becomes "4,9,12".
        if (isLoggedIn() && mcId != 0 && mpIds != null && mpIds.length > 0) {
            StringBuilder ids = new StringBuilder();
            for (long id : mpIds) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(id);
            }
            fire(service().deleteCloudPlay(mcId, ids.toString()));
        }
    }

    /**
     * Deletes the cloud copies of the lists (DELETE sm/cloud_category_batch).
     */
    public static void deleteCloudPlayLists(PlayList... playLists) {
        String ids = CloudDataMapper.getInstance().joinCloudPlayListIds(playLists);
        // Nothing is sent when the joined string is empty.
        if (isLoggedIn() && ids.length() > 0) {
            fire(service().deleteCloudCategoryBatch(ids));
        }
    }

    /**
     * Deletes the cloud copies of online lists (DELETE sm/online_music).
     */
    public static void deleteOnlinePlayLists(OnlinePlayList... playLists) {
        // A null array ends quietly. Lists with cloud id 0 have no cloud copy and are skipped.
        if (!isLoggedIn() || playLists == null) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (OnlinePlayList playList : playLists) {
            if (playList.getCloudOnlinePlayListId() != 0) {
                ids.add(playList.getCloudOnlinePlayListId());
            }
        }
        if (!ids.isEmpty()) {
            fire(service().deleteOnlineMusic(ids.toArray(new Long[]{})));
        }
    }

    /**
     * Sends a list's name and cover (PUT sm/cloud_category); a list without a cloud copy is
     * created instead.
     */
    public static Observable<Boolean> updatePlayListInfo(PlayList playList, Context context) {
        if (!isLoggedIn() || playList == null) {
            return Observable.just(false);
        }
        // A list with no cloud copy is created. The create already carries the name and cover, so
        // no update follows.
        if (playList.getCloudPlayListId() == 0) {
            return uploadPlayList(playList);
        }
        return service().updateCloudCategory(playList.getPlayListOrder(), playList.getCloudPlayListId(),
                coverUrl(playList.getPicPath()), playList.getDisPlayName(context)).map(IS_OK);
    }

    /**
     * Sends a list's name, cover and the order of its tracks.
     */
    public static Observable<Boolean> updatePlayList(final PlayList playList, Context context) {
        return updatePlayListInfo(playList, context).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean done) {
                String order = CloudDataMapper.getInstance().buildMusicOrderJson(playList, playList.getPlayMusicTables());
                // If the info update failed or there is no order to send, done is emitted without
                // the order request.
                if (!done || order == null) {
                    return Observable.just(done);
                }
                return service().updateCloudPlay(order).map(IS_OK);
            }
        });
    }

    /**
     * A local cover is uploaded first, the list then points at the uploaded picture.
     */
    public static Observable<Boolean> updatePlayListCover(PlayList playList) {
        return uploadPlayListPicture(playList);
    }

    /**
     * Uploads a local cover file (sm/file_upload), keeps the URL it is served at as the list's
     * picture and sends the list's info with it. A cover that is already a URL is only sent.
     */
    public static Observable<Boolean> uploadPlayListPicture(final PlayList playList) {
        if (!isLoggedIn() || playList == null) {
            return Observable.just(false);
        }
        final Context context = FreeMusicPlusApplication.getInstance();
        String path = playList.getPicPath();
        // A path containing "http" counts as a URL already. A local file that is gone is not
        // uploaded, and coverUrl then sends "".
        if (path == null || path.contains("http") || !new File(path).exists()) {
            return updatePlayListInfo(playList, context);
        }
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return service().uploadFile(part).flatMap(new Func1<StreamInfo, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(StreamInfo info) {
                // On a failed upload the list keeps its local path and nothing more is sent.
                if (info == null || info.getUrl() == null) {
                    return Observable.just(false);
                }
                playList.setPicPath(info.getUrl());
                // A list with no row id is not stored, so the URL is kept in memory only.
                if (playList.getPlayListId() != null) {
                    DualDbManager.getInstance().getSession().getPlayListDao().update(playList);
                }
                return updatePlayListInfo(playList, context);
            }
        });
    }

    /**
     * Sends the order of the lists (PUT sm/cloud_category_batch).
     */
    public static Observable<Boolean> pushPlayListIds(List<PlayList> playLists) {
        HashMap<String, Long> order = CloudDataMapper.getInstance().buildPlayListOrderMap(playLists);
        // A null order means there is nothing to send.
        if (!isLoggedIn() || order == null) {
            return Observable.just(false);
        }
        return service().updateCloudCategoryBatch(order).map(IS_OK);
    }

    /**
     * Sends the order of the online lists (PUT sm/online_music).
     */
    public static Observable<Boolean> pushOnlinePlayListIds(List<OnlinePlayList> onlinePlayLists) {
        HashMap<String, Long> order = CloudDataMapper.getInstance().buildOnlineOrderMap(onlinePlayLists);
        if (!isLoggedIn() || order == null) {
            return Observable.just(false);
        }
        return service().updateOnlineMusic(order).map(IS_OK);
    }

    /**
     * Creates cloud copies of online lists (POST sm/online_music) and keeps their cloud ids.
     */
    public static Observable<Boolean> uploadOnlinePlayLists(final OnlinePlayList[] onlinePlayLists) {
        List<CloudOnlinePlayList> requests = CloudDataMapper.getInstance().toCloudOnlinePlayLists(onlinePlayLists);
        if (!isLoggedIn() || requests == null || requests.isEmpty()) {
            return Observable.just(false);
        }
        return service().createOnlineMusic(requests).map(new Func1<BaseResponse<Map<String, Long>>, Boolean>() {
            @Override
            public Boolean call(BaseResponse<Map<String, Long>> response) {
                if (!isOk(response) || response.getData() == null) {
                    return false;
                }
                for (OnlinePlayList playList : onlinePlayLists) {
                    // The answer is keyed by the local online list id as a string.
                    Long cloudId = response.getData().get(String.valueOf(playList.getOnlinePlayListId()));
                    if (cloudId != null) {
                        playList.setCloudOnlinePlayListId(cloudId);
                        // Unlike track links, these rows are always updated.
                        DualDbManager.getInstance().getSession().getOnlinePlayListDao().update(playList);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sends the ids of the customized lists (POST sm/class_custom).
     */
    public static void pushCustomizedMusicListIds() {
        if (!isLoggedIn()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        // The whole set of customized lists is sent on each call. An empty table sends an empty
        // list.
        for (CustomizedMusicList list : DualDbManager.getInstance().getSession().getCustomizedMusicListDao().queryBuilder().list()) {
            ids.add(list.getClassId());
        }
        fire(service().createClassCustom(ids));
    }

    /**
     * Creates the cloud copies of the lists that have none (POST sm/cloud_category_batch); the
     * server answers each name with its cloud id. Emits the lists.
     */
    public static Observable<List<PlayList>> syncPlayListIds(final List<PlayList> playLists) {
        final List<CloudPlayListRequest> requests = CloudDataMapper.getInstance()
                .toCloudPlayLists(FreeMusicPlusApplication.getInstance(), playLists);
        if (!isLoggedIn() || requests == null || requests.isEmpty()) {
            return Observable.just(playLists);
        }
        return service().createCloudCategoryBatch(requests).map(new Func1<BaseResponse<Map<String, Integer>>, List<PlayList>>() {
            @Override
            public List<PlayList> call(BaseResponse<Map<String, Integer>> response) {
                if (isOk(response) && response.getData() != null) {
                    Context context = FreeMusicPlusApplication.getInstance();
                    for (PlayList playList : playLists) {
                        // The answer is keyed by display name, so two lists with the same name get
                        // the same cloud id. Only lists still at 0 take one.
                        Integer cloudId = response.getData().get(playList.getDisPlayName(context));
                        if (playList.getCloudPlayListId() == 0 && cloudId != null) {
                            playList.setCloudPlayListId(cloudId);
                            DualDbManager.getInstance().getSession().getPlayListDao().update(playList);
                        }
                    }
                }
                // The lists are emitted on failure too, so callers carry on with the ids they
                // already had.
                return playLists;
            }
        });
    }

    /**
     * Loads a cloud list's tracks (GET sm/cloud_play) and merges them into the local list.
     */
    public static Observable<PlayList> fetchPlayListTracks(final PlayList playList) {
        // A list with no cloud copy is emitted unchanged, without a request.
        if (!isLoggedIn() || playList.getCloudPlayListId() == 0) {
            return Observable.just(playList);
        }
        return service().getCloudPlay(playList.getCloudPlayListId()).map(new Func1<BaseResponse<List<CloudMusic>>, PlayList>() {
            @Override
            public PlayList call(BaseResponse<List<CloudMusic>> response) {
                if (isOk(response) && response.getData() != null) {
                    PlaylistMerger.mergeMusic(playList, response.getData());
                    // Reset after the merge so the next getPlayMusicTables shows the merged
                    // tracks.
                    playList.resetPlayMusicTables();
                }
                return playList;
            }
        });
    }

    /**
     * Loads the customized lists kept in the cloud (GET sm/class_custom) with their names from the
     * catalogue, and stores the ones missing here.
     */
    public static void syncCloudData() {
        if (!isLoggedIn()) {
            return;
        }
        final Context context = FreeMusicPlusApplication.getInstance();
        service().getClassCustom()
                .flatMap(new Func1<BaseResponse<List<Long>>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final BaseResponse<List<Long>> ids) {
                        // The catalogue request follows whatever code the first answer had. The
                        // language is upper-cased.
                        return free.music.offline.music.apps.audio.songs.net.ApiProvider.getSmCachedApi(context)
                                .getCustomClasses(free.music.offline.music.apps.audio.songs.util.PreferenceUtils.getDefaultLanguage().toUpperCase(), 42)
                                .map(new Func1<free.music.offline.music.apps.audio.songs.net.model.DataResponse<ArrayList<free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo>>, Boolean>() {
                                    @Override
                                    public Boolean call(free.music.offline.music.apps.audio.songs.net.model.DataResponse<ArrayList<free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo>> infos) {
                                        PlaylistMerger.mergeCustomizedLists(ids, infos);
                                        return true;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultSubscriber<Boolean>());
    }

    /**
     * Loads the online lists kept in the cloud (GET sm/online_music), merges them into the local
     * ones and uploads the local ones the cloud does not have.
     */
    public static void fetchOnlinePlayLists() {
        if (!isLoggedIn()) {
            return;
        }
        service().getOnlineMusic()
                .flatMap(new Func1<BaseResponse<List<CloudOnlinePlayList>>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BaseResponse<List<CloudOnlinePlayList>> response) {
                        // Only a non-200 answer stops here; the data is handed to the merge as it
                        // came.
                        if (!isOk(response)) {
                            return Observable.just(false);
                        }
                        List<OnlinePlayList> localOnly = PlaylistMerger.mergeOnlinePlayLists(response.getData());
                        // Reloaded after the merge so the lists in memory match the database
                        // before the local-only ones are uploaded.
                        DualDbManager.getInstance().reloadOnlinePlayLists();
                        return uploadOnlinePlayLists(localOnly.toArray(new OnlinePlayList[]{}));
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultSubscriber<Boolean>());
    }

    /**
     * A local file is no cover the cloud can show: it goes as "" (see CloudDataMapper).
     */
    private static String coverUrl(String path) {
        // A null or local path gives "": "/sdcard/a.jpg" becomes "", while a path containing
        // "http" is sent as it is.
        return path == null || !path.contains("http") ? "" : path;
    }
}
