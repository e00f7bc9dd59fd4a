/*
 * Reads YouTube data through Google's client library and stores imported playlists. fetchPlaylists
 * lists the signed-in user's playlists with a client the caller supplies, and emits either a list
 * of OnlinePlayList or the IOException that stopped it. savePlaylists matches each playlist by
 * name against stored YouTube-import playlists, inserts the new ones, and starts a cloud upload
 * for each. fetchVideos and requestVideos load video details by id with this object's own client,
 * built by YouTubeServiceFactory and sent with the app's API key.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Observable;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import rx.Subscriber;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.onlinemusic.YouTubeServiceFactory;
import free.music.offline.business.observer.ResultSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YoutubeConnector {


    /**
     * Used only by requestVideos; fetchPlaylists uses the client passed to it.
     */
    private YouTube youTube;
    private final String tag = "YoutubeConnector";


    public YoutubeConnector() {
        youTube = YouTubeServiceFactory.createYouTubeService();
    }

    /**
     * The request runs again on each subscription, on the subscribing thread. On success or on an
     * IOException exactly one item is emitted before completion.
     */
    public Observable<Object> fetchPlaylists(final YouTube youTube){
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                fetch(subscriber);
            }

            public void fetch(Subscriber<? super Object> subscriber) {
                // The request asks for the snippet part of up to 25 of the user's own playlists.
                // The two owner entries are empty, so the checks below leave them unset.
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("part", "snippet");
                parameters.put("mine", "true");
                parameters.put("maxResults", "25");
                parameters.put("onBehalfOfContentOwner", "");
                parameters.put("onBehalfOfContentOwnerChannel", "");
                try {
                    YouTube.Playlists.List playlistsListMineRequest = youTube.playlists().list(parameters.get("part").toString());
                    if (parameters.containsKey("mine") && parameters.get("mine") != "") {
                        playlistsListMineRequest.setMine(parameters.get("mine") == "true");
                    }

                    if (parameters.containsKey("maxResults")) {
                        playlistsListMineRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
                    }

                    if (parameters.containsKey("onBehalfOfContentOwner") && parameters.get("onBehalfOfContentOwner") != "") {
                        playlistsListMineRequest.setOnBehalfOfContentOwner(parameters.get("onBehalfOfContentOwner").toString());
                    }

                    if (parameters.containsKey("onBehalfOfContentOwnerChannel") && parameters.get("onBehalfOfContentOwnerChannel") != "") {
                        playlistsListMineRequest.setOnBehalfOfContentOwnerChannel(parameters.get("onBehalfOfContentOwnerChannel").toString());
                    }

                    // execute is a blocking network call, which is why callers subscribe on an io
                    // thread.
                    PlaylistListResponse playlistListResponse = playlistsListMineRequest.execute();
                    List<Playlist> playListsList = playlistListResponse.getItems();

                    List<OnlinePlayList>  playLists = new ArrayList<>();
                    for (Playlist playlist : playListsList) {
                        String thumbnailUrl = "";
                        try{
                            // A missing link anywhere in the snippet, thumbnails or default chain
                            // leaves the URL empty instead of dropping the playlist.
                            thumbnailUrl = playlist.getSnippet().getThumbnails().getDefault().getUrl();
                        }catch (Exception e){}
                        // Both timestamps are the current time. YouTube's playlist id is stored
                        // alongside the title.
                        playLists.add(new OnlinePlayList(null,playlist.getSnippet().getTitle(),System.currentTimeMillis(),System.currentTimeMillis(),thumbnailUrl
                        ,OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT,(long)0,(long)0,playlist.getId(),-1));
                    }

                    subscriber.onNext(playLists);
                } catch (IOException e) {
                    // the exception is emitted as an item so the caller can handle recoverable auth errors
                    subscriber.onNext((Object) e);
                }
                subscriber.onCompleted();
            }
        });
    }



    public Observable<List<OnlinePlayList>> savePlaylists(final List<OnlinePlayList> playLists){
        return Observable.create(new Observable.OnSubscribe<List<OnlinePlayList>>() {
            @Override
            public void call(Subscriber<? super List<OnlinePlayList>> subscriber) {
                save(subscriber);
            }

            public void save(Subscriber<? super List<OnlinePlayList>> subscriber) {
                // The lookup key is the YOUTUBE_IMPORT type plus the playlist name, so two YouTube
                // playlists with the same title map to one stored row.
                for(OnlinePlayList playList:playLists){
                    //find your playlists from local store
                    OnlinePlayListDao onlinePlayListDao= DualDbManager.getInstance().getSession().getOnlinePlayListDao();
                    OnlinePlayList storedPlayList=onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                            .where(OnlinePlayListDao.Properties.PlayListName.eq(playList.getPlayListName())).unique();
                    if(storedPlayList==null) {
                        long playListId=onlinePlayListDao.insert(playList);
                        playList.setOnlinePlayListId(playListId);
                    }else{
                        // The incoming object takes the stored id. Reassigning the loop variable
                        // only changes what is uploaded below; the emitted list still holds the
                        // incoming objects.
                        playList.setOnlinePlayListId(storedPlayList.getOnlinePlayListId());
                        playList = storedPlayList;
                    }
                    // Each upload is a separate subscription that is not awaited, so onNext below
                    // can fire before any upload finishes.
                    CloudPlayListSync.uploadOnlinePlayLists(new OnlinePlayList[]{playList})
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultSubscriber());
                }
                subscriber.onNext(playLists);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The request runs on an io thread and the result arrives on the main thread. A failed request
     * emits a null list.
     */
    public Observable<List<YouTubeVideo>> fetchVideos(String playlistId, final long maxResults){
        return Observable.just(playlistId).map(new Func1<String, List<YouTubeVideo>>() {
            public List<YouTubeVideo> request(String s) {
                return requestVideos(s,maxResults);
            }

            @Override
            public List<YouTubeVideo> call(final String s) {
                return request(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for the snippet part of the video whose id is given. It returns null on any exception
     * and an empty list when the response has no items.
     */
    public List<YouTubeVideo> requestVideos(String playlistItemId,long maxResults) {
        List<YouTubeVideo> videos = null;
        try {

            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("part", "snippet");
            parameters.put("id", playlistItemId);
            YouTube.Videos.List videosList = youTube.videos().list(parameters.get("part").toString());

            if (parameters.containsKey("id") && parameters.get("id") != "") {
                videosList.setId(parameters.get("id").toString());
                videosList.setMaxResults(maxResults);
                // The result limit and API key are set only when the id is non-empty.
                videosList.setKey(AppConfig.getYoutubeApiKey());
            }

            VideoListResponse response = videosList.execute();

            List<Video> results = response.getItems();
            videos = new ArrayList<>();
            for (Video result : results) {
                YouTubeVideo video = new YouTubeVideo();
                video.setSimpleTitle(result.getSnippet().getTitle());
                ThumbnailDetails thumbDetails = result.getSnippet().getThumbnails();
                if(thumbDetails!=null) {
                    Thumbnail thumbnail = null;
                    
                    // The small thumbnail comes from the default size. The large one prefers
                    // maxres, then high, then standard.
                    if ((thumbnail = thumbDetails.getDefault()) != null) {
                        video.setThumbnailUrl(thumbnail.getUrl());
                    }

                    if ((thumbnail = thumbDetails.getMaxres()) != null) {
                        video.setThumbnailLargeUrl(thumbnail.getUrl());
                    } else if ((thumbnail = thumbDetails.getHigh()) != null) {
                        video.setThumbnailLargeUrl(thumbnail.getUrl());
                    } else if ((thumbnail = thumbDetails.getStandard()) != null) {//for custom videos
                        video.setThumbnailLargeUrl(thumbnail.getUrl());
                    }
                }
                video.setVideoId(result.getId());
                // Only the snippet part is requested, so the response carries no duration and
                // every video gets the fixed value 100.
                long duration = 100;
                video.setDuration(duration);

                videos.add(video);
            }

            System.out.println(response);
        } catch (Exception e) {
            e.printStackTrace();
            videos = null;
        }
        return videos;
    }

}
