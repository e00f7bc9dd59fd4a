/*
 * Searches YouTube videos for a query, 50 per page, and returns them with YoutTubeVideoAd entries
 * mixed into the list. queryMusics with isFromStart resets the page token and stores the query as
 * data. loadMusicList then runs the shared search request on the io scheduler, keeps the
 * response's next-page token for the following call, and maps each result to a YouTubeVideo before
 * passing the list through insertAds. A null token stops further requests, and isDeletable reports
 * whether a token remains.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.onlinemusic.YouTubeServiceFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubeVideoSearchInteractor extends BasePlayListSource<String, YouTubeVideo>
        implements MusicQuerySource<YouTubeVideo> {

    /**
     * An empty string asks for the first page; null means no page remains.
     */
    private String nextPageToken = "";
    private YouTube youTube;
    private YouTube.Search.List searchRequest;
    private String playingListId;

    public YouTubeVideoSearchInteractor(String data) {
        super(data);
        youTube = YouTubeServiceFactory.createYouTubeService();

        initSearchRequest();
    }

    public void initSearchRequest() {
        try {
            // The fields mask limits the response to ids, titles, descriptions, channel titles,
            // four thumbnail sizes and the paging fields.
            searchRequest = youTube.search().list("id,snippet");
            searchRequest.setType("video");
            searchRequest.setMaxResults(50L);
            String fields = "items(id/videoId,snippet/title,snippet/description,"
                            + "snippet/thumbnails/default/url,snippet/channelTitle,"
                            + "snippet/thumbnails/maxres/url,snippet/thumbnails/high/url,"
                            + "snippet/thumbnails/standard/url),nextPageToken,pageInfo,"
                            + "prevPageToken";
            searchRequest.setFields(fields);
            searchRequest.setKey(AppConfig.getYoutubeApiKey());
        } catch (IOException e) {
            // If building fails, searchRequest stays null.
            Log.d("YoutubeConnector", "Could not initialize: " + e);
        }
    }

    @Override
    public boolean isDeletable() {
        return nextPageToken != null;
    }

    @Override
    public String getPlayListId() {
        // Every instance reports the same fixed id, built from the LOCAL type name and a constant
        // suffix.
        if (playingListId == null) {
            playingListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + "NONE_PLAY_LIST_ID";
        }
        return playingListId;
    }

    @Override
    public Observable<List<YouTubeVideo>> loadMusicList() {

        return Observable
                .just(data)
                .map(new Func1<String, List<YouTubeVideo>>() {
                    @Override
                    public List<YouTubeVideo> call(String query) {

                        // After the last page there is none to load (no token would fetch the
                        // first page again).
                        if (nextPageToken == null) {
                            return new ArrayList<>();
                        }
                        // The query comes from the data field when the request runs, not from the
                        // value captured by just.
                        searchRequest.setQ(data);
                        searchRequest.setPageToken(nextPageToken);
                        searchRequest.setMaxResults(50L);
                        try {

                            SearchListResponse searchResponse = searchRequest.execute();
                            List<SearchResult> searchResultList = searchResponse.getItems();

                            // The token is stored before the items are mapped; a null token makes
                            // the next call return an empty list without making a request.
                            nextPageToken = searchResponse.getNextPageToken();
                            List<YouTubeVideo> list = new ArrayList<>();
                            for (SearchResult result : searchResultList) {

                                YouTubeVideo youTubeVideo = new YouTubeVideo();
                                youTubeVideo.setSimpleTitle(result.getSnippet().getTitle());

                                ThumbnailDetails thumbnail = result.getSnippet().getThumbnails();
                                if (thumbnail != null) {
                                    if (thumbnail.getDefault() != null) {
                                        youTubeVideo.setThumbnailUrl(thumbnail.getDefault().getUrl());
                                    }
                                    // The large thumbnail takes maxres, else high, else standard,
                                    // else default, so it is set whenever any of these exists.
                                    if (thumbnail.getMaxres() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getMaxres().getUrl());
                                    } else if (thumbnail.getHigh() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getHigh().getUrl());
                                    } else if (thumbnail.getStandard() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getStandard().getUrl());
                                    } else if (thumbnail.getDefault() != null) {
                                        youTubeVideo.setThumbnailLargeUrl(thumbnail.getDefault().getUrl());
                                    }
                                }

                                youTubeVideo.setVideoId(result.getId().getVideoId());
                                youTubeVideo.setDuration(100L);
                                list.add(youTubeVideo);
                            }
                            // Ads are added to each page separately, so the pattern restarts at
                            // the top of every page.
                            return insertAds(list);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed request emits a null list rather than an error.
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<YouTubeVideo>> queryMusics(boolean isFromStart, String data) {
        // Only a fresh query replaces data; a continuation call keeps the previous query and
        // token.
        if (isFromStart) {
            nextPageToken = "";
            setData(data);
        }
        return loadMusicList();
    }

    // puts an ad entry at every sixth position, cycling through four ad kinds
    private List<YouTubeVideo> insertAds(List<YouTubeVideo> list) {
        List<YouTubeVideo> adList = new ArrayList<>();
        // A null input yields an empty list.
        if (list != null) {
            int adFlag = 0;
            for (int i = 0; i < list.size(); i++) {
                adList.add(list.get(i));
                // Each ad is inserted at index i of the output, just before the current video;
                // with 10 videos the output is v0 v1 v2 Ad0 v3 v4 v5 v6 v7 Ad1 v8 v9, with the ads
                // at output positions 3 and 9.
                if (i % 6 == 3) {
                    switch (adFlag) {
                    // The kind goes 0, 1, 2, 3 and then back to 0, so the fifth ad of a page is
                    // kind 0 again.
                    case 0:
                        adFlag++;
                        adList.add(i, new YoutTubeVideoAd(0));
                        break;

                    case 1:
                        adFlag++;
                        adList.add(i, new YoutTubeVideoAd(1));
                        break;

                    case 2:
                        adFlag++;
                        adList.add(i, new YoutTubeVideoAd(2));
                        break;

                    case 3:
                        adList.add(i, new YoutTubeVideoAd(3));
                        adFlag = 0;
                        break;
                    default:
                        break;
                    }
                }
            }

        }
        return adList;
    }
}
