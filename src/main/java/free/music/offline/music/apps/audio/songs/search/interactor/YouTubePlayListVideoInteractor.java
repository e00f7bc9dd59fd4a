/*
 * Loads the videos of one YouTube playlist, 50 per page, through playlistItems.list with snippet
 * data. Each loadMusicList call requests the page named by the stored token and replaces that
 * token with the response's next one. It also writes the playlist's total item count back into
 * data. Once the token becomes null, isDeletable turns false and further calls emit a null list
 * without making a request.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.onlinemusic.YouTubeServiceFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubePlayListVideoInteractor extends BasePlayListSource<IOnlinePlayList, YouTubeVideo> {

    /**
     * An empty string means the first page; null means no page remains.
     */
    private String nextPageToken = "";
    private YouTube youTube;


    public YouTubePlayListVideoInteractor(IOnlinePlayList data) {
        super(data);

        youTube = YouTubeServiceFactory.createYouTubeService();

    }

    @Override
    public boolean isDeletable() {
        return nextPageToken != null;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListId();
    }

    @Override
    public Observable<List<YouTubeVideo>> loadMusicList() {
        // Built with create so that an IOException from the request reaches the subscriber through
        // onError.
        return Observable.create(
                new Observable.OnSubscribe<List<YouTubeVideo>>() {
                    @Override
                    public void call(Subscriber<? super List<YouTubeVideo>> subscriber) {
                        try {
                            // Both the playlist and a remaining page are needed; otherwise a
                            // single null list is emitted and the stream completes.
                            if (data != null && nextPageToken != null) {

                                YouTube.PlaylistItems.List result = youTube.playlistItems().list("snippet");

                                result.setKey(AppConfig.getYoutubeApiKey());
                                result.setMaxResults(50L);
                                // The playlist id sent is the data's online address.
                                result.setPlaylistId(data.getOnlineAddress());
                                result.setPageToken(nextPageToken);
                                PlaylistItemListResponse response = result.execute();

                                nextPageToken = response.getNextPageToken();

                                // The total from the page info is stored on data, so each page
                                // refreshes the count.
                                data.setMusicCount(response.getPageInfo().getTotalResults());

                                List<PlaylistItem> items = response.getItems();
                                List<YouTubeVideo> list = new ArrayList<>();
                                for (PlaylistItem item : items) {

                                    YouTubeVideo youTubeVideo = new YouTubeVideo();
                                    youTubeVideo.setSimpleTitle(item.getSnippet().getTitle());

                                    ThumbnailDetails thumbnail = item.getSnippet().getThumbnails();
                                    // The large thumbnail takes maxres, else high, else standard,
                                    // and stays unset when none of these is present.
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
                                    }

                                    // The video id comes from the snippet's resource id, because
                                    // the playlist item's own id names the playlist entry rather
                                    // than the video.
                                    youTubeVideo.setVideoId(item.getSnippet().getResourceId().getVideoId());
                                    // Duration is a fixed 100 for each entry.
                                    youTubeVideo.setDuration(100L);
                                    list.add(youTubeVideo);
                                }

                                // One page is emitted and then the stream completes; the next page
                                // needs another call.
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        } catch (IOException e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
