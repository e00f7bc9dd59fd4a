package free.music.offline.music.apps.audio.songs.search.interactor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observable;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.PlaylistItemListResponse;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.SoundCloudPlayList;
import free.music.offline.music.apps.audio.songs.onlinemusic.YouTubeServiceFactory;
import free.music.offline.music.apps.audio.songs.soundcloud.SoundCloudApi;

import java.io.IOException;

public class OnlinePlayListUpdaterImpl implements OnlinePlayListUpdater {

    @Override
    public Observable<OnlinePlayList> refresh(OnlinePlayList onlinePlayList) {
        Observable observable = null;
        // A null playlist emits a single null.
        if (onlinePlayList == null) {
            observable = Observable.just((Object) null);
        } else {
            // Types other than these three leave observable null, and null itself is returned.
            switch (onlinePlayList.getPlayListType()) {
                case YOUTUBE:
                case YOUTUBE_IMPORT:
                    observable = refreshYoutube(onlinePlayList);
                    break;
                case SOUND_CLOUD:
                    observable = refreshSoundCloud(onlinePlayList);
                    break;
            }
        }

        return observable;
    }

    private Observable<OnlinePlayList> refreshYoutube(final OnlinePlayList onlinePlayList) {
        return Observable.just(onlinePlayList)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        OnlinePlayList playList = (OnlinePlayList) o;

                        try {
                            YouTube youTubeService = YouTubeServiceFactory.createYouTubeService();
                            YouTube.PlaylistItems.List playlistItemRequest = youTubeService.playlistItems().list("snippet");
                            playlistItemRequest.setKey(AppConfig.getYoutubeApiKey());
                            // Only pageInfo's total is used, so a single item per page is enough.
                            playlistItemRequest.setMaxResults(1L);
                            playlistItemRequest.setPlaylistId(playList.getOnlineAddress());

                            PlaylistItemListResponse playlistItemResponse = playlistItemRequest.execute();
                            PageInfo pageInfo = playlistItemResponse.getPageInfo();

                            // The count comes from the API's total result count, not from the
                            // items fetched. The row must already exist for update to write it.
                            playList.setMusicCount(pageInfo.getTotalResults());
                            playList.setUpdateTime(System.currentTimeMillis());
                            DualDbManager.getInstance().getSessionOptionallyCleared(false).getOnlinePlayListDao().update(playList);
                        } catch (IOException e) {
                            // On an IOException, nothing is saved and the playlist is emitted
                            // unchanged.
                            e.printStackTrace();
                        }

                        return playList;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());

    }

    private Observable<OnlinePlayList> refreshSoundCloud(final OnlinePlayList onlinePlayList) {
        return SoundCloudApi.getInstance().fetchPlayList(onlinePlayList.getOnlineAddress(), 1, 1, 0)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        SoundCloudPlayList soundCloudPlayList = (SoundCloudPlayList) o;
                        // A null response leaves the playlist untouched in both memory and the
                        // database, but it is still emitted.
                        if (soundCloudPlayList != null) {
                            onlinePlayList.setMusicCount(soundCloudPlayList.getMusicCount());
                            onlinePlayList.setUpdateTime(System.currentTimeMillis());
                            onlinePlayList.setPlayListName(soundCloudPlayList.getDisPlayName());
                            onlinePlayList.setCoverPath(soundCloudPlayList.resolveArtworkUrl());

                            DualDbManager.getInstance().getSessionOptionallyCleared(false).getOnlinePlayListDao().update(onlinePlayList);

                            return onlinePlayList;
                        } else {
                            return onlinePlayList;
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
