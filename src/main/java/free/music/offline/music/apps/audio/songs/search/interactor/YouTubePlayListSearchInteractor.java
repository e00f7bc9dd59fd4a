/*
 * Searches YouTube for playlists matching a query and maps each result to a YouTubePlayList with a
 * title, a cover image and a playlist id. One search request is built at construction and reused
 * for every page, with its query and page token set again on each call. The next-page token from
 * each response is stored, so successive queryMusics calls continue the same result set.
 * isFromStart resets the token to the empty string, which asks for the first page again.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.data.YouTubePlayList;
import free.music.offline.music.apps.audio.songs.onlinemusic.YouTubeServiceFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubePlayListSearchInteractor extends LocalPlayListInteractor {

    private String nextPageToken = "";
    private YouTube youTube;
    /**
     * Built once in initSearchRequest; it stays null if building fails.
     */
    private YouTube.Search.List searchRequest;


    public YouTubePlayListSearchInteractor() {
        youTube = YouTubeServiceFactory.createYouTubeService();
        initSearchRequest();
    }

    public void initSearchRequest() {
        try {
            // Restricted to playlists, snippet part only, at most 50 results per page.
            searchRequest = youTube.search().list("snippet");
            searchRequest.setType("playlist");
            searchRequest.setMaxResults(50L);
            searchRequest.setKey(AppConfig.getYoutubeApiKey());
        } catch (IOException e) {
            Logger.debug("YTPlayListInteractorImpl", "Could not initialize: " + e);
        }
    }

    @Override
    public Observable<List<IPlayList>> queryMusics(boolean isFromStart, String data) {
        if (isFromStart) {
            // Resetting to an empty string rather than null lets the guard below pass and fetch
            // page one.
            nextPageToken = "";
        }
        return Observable
                .just(data)
                .map(new Func1<String, List<IPlayList>>() {
                    @Override
                    public List<IPlayList> call(String query) {
                        // After the last page there is none to load (no token would fetch the
                        // first page again).
                        if (nextPageToken == null) {
                            return new ArrayList<IPlayList>();
                        }
                        // Token and query are set right before execution because the same request
                        // object serves every page.
                        searchRequest.setPageToken(nextPageToken);
                        // This is the query that will go in the search box
                        searchRequest.setQ(query);
                        searchRequest.setMaxResults(50L);
                        try {

                            SearchListResponse searchResponse = searchRequest.execute();
                            List<SearchResult> searchResultList = searchResponse.getItems();

                            // A null token from the response marks the last page; the next call
                            // then returns an empty list without making a request.
                            nextPageToken = searchResponse.getNextPageToken();

                            List<IPlayList> wantedPlayLists = new ArrayList<>();

                            for (SearchResult result : searchResultList) {

                                YouTubePlayList list = new YouTubePlayList();
                                list.setTitle(result.getSnippet().getTitle());
                                ThumbnailDetails thumbnailDetails = result.getSnippet().getThumbnails();
                                // The cover is first set to the default thumbnail and then
                                // replaced by maxres, else high, else standard, so it ends as the
                                // largest one present; with default and high present, it is the
                                // high url.
                                if (thumbnailDetails != null) {
                                    if (thumbnailDetails.getDefault() != null) {
                                        list.setCover(thumbnailDetails.getDefault().getUrl());
                                    }
                                    if (thumbnailDetails.getMaxres() != null) {
                                        list.setCover(thumbnailDetails.getMaxres().getUrl());
                                    } else if (thumbnailDetails.getHigh() != null) {
                                        list.setCover(thumbnailDetails.getHigh().getUrl());
                                    } else if (thumbnailDetails.getStandard() != null) {
                                        list.setCover(thumbnailDetails.getStandard().getUrl());
                                    } else if (thumbnailDetails.getDefault() != null) {
                                        list.setCover(thumbnailDetails.getDefault().getUrl());
                                    }
                                }

                                // The playlist id comes from the result's id object, not from the
                                // snippet.
                                list.setPlayListId(result.getId().getPlaylistId());
                                wantedPlayLists.add(list);
                            }
                            return wantedPlayLists;

                        } catch (IOException e) {
                            // A failed request is logged and emits a null list rather than an
                            // error.
                            Logger.info("YoutubeConnector", "Could not search: " + e);
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
