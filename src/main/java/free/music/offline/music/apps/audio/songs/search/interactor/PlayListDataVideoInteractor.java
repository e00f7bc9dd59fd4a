/*
 * Turns a saved playlist's text of video ids into YouTube video entries with one videos.list
 * request for snippet data. loadMusicList reads the ids from data at call time and skips the
 * request when the text is empty. The request runs on the io scheduler and the list is handed to
 * the main thread. The response's next-page token is kept, and isDeletable reports whether it is
 * non-null.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.onlinemusic.YouTubeServiceFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayListDataVideoInteractor extends BasePlayListSource<PlayListData, YouTubeVideo> {

    /**
     * Starts as an empty string, so isDeletable is true until a response arrives without a
     * next-page token.
     */
    private String nextPageToken = "";
    private YouTube youTube;
    private String playingListId;

    public PlayListDataVideoInteractor(PlayListData playListData) {
        super(playListData);
        youTube = YouTubeServiceFactory.createYouTubeService();

    }

    @Override
    public boolean isDeletable() {
        return nextPageToken != null;
    }

    @Override
    public String getPlayListId() {
        // The id is read from data on first use and cached; a null data leaves it null, and the
        // lookup is tried again on the next call.
        if (playingListId == null && data != null) {
            playingListId = data.getPlayingListId();
        }
        return playingListId;
    }

    @Override
    public Observable<List<YouTubeVideo>> loadMusicList() {
        // With no data or empty id text the filter drops the value, so the observable completes
        // without emitting any list.
        return Observable.just(data != null ? data.getVideoIdsText() : "")
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String videoIdsText) {
                        return !TextUtils.isEmpty(videoIdsText);
                    }
                })
                .map(new Func1<String, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(String videoIdsText) {
                        try {
                            YouTube.Videos.List result = youTube.videos().list("snippet");

                            // The whole id text is passed as the id parameter of a single request,
                            // capped at 50 results.
                            result.setId(videoIdsText);
                            result.setMaxResults(50L);
                            result.setKey(AppConfig.getYoutubeApiKey());

                            VideoListResponse response = result.execute();
                            nextPageToken = response.getNextPageToken();

                            List<Video> items = response.getItems();
                            List<YouTubeVideo> list = new ArrayList<>();
                            for (Video item : items) {

                                YouTubeVideo youTubeVideo = new YouTubeVideo();
                                youTubeVideo.setSimpleTitle(item.getSnippet().getTitle());

                                ThumbnailDetails thumbnail = item.getSnippet().getThumbnails();
                                // A video is added only when its snippet has thumbnail details;
                                // the large thumbnail takes maxres, else high, else standard, and
                                // stays unset if none of these exists.
                                if (thumbnail != null) {
                                    if (thumbnail.getDefault() != null) {
                                        youTubeVideo.setThumbnailUrl(thumbnail.getDefault().getUrl());
                                    }
                                    if (thumbnail.getMaxres() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getMaxres().getUrl());
                                    } else if (thumbnail.getHigh() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getHigh().getUrl());
                                    } else if (thumbnail.getStandard() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getStandard().getUrl());
                                    }

                                    youTubeVideo.setVideoId(item.getId());
                                    // Duration is a fixed 100 for each entry, not read from the
                                    // response.
                                    youTubeVideo.setDuration(100L);
                                    list.add(youTubeVideo);
                                }
                            }
                            return list;
                        } catch (Exception e) {
                            // Any failure is printed and a null list is emitted in place of an
                            // error.
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
