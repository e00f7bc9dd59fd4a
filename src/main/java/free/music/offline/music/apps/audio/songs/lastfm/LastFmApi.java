/*
 * Retrofit interface for the Last.fm artist-info call: a GET to "2.0" under the base URL, with
 * four query parameters, whose JSON body becomes an ArtistResponse.
 */
package free.music.offline.music.apps.audio.songs.lastfm;

import retrofit2.http.GET;
import retrofit2.http.Query;

import free.music.offline.music.apps.audio.songs.lastfm.model.ArtistResponse;

public interface LastFmApi {

    @GET("2.0")
    rx.Observable<ArtistResponse> getArtistInfo(
                                               @Query(value = "method") String method,
                                               @Query(value = "api_key") String apiKey,
                            @Query(value = "artist") String artist,
                            @Query(value = "format") String format);
}
