package free.music.offline.music.apps.audio.songs.soundcloud;

import free.music.offline.music.apps.audio.songs.data.SoundCloudPlayList;
import free.music.offline.music.apps.audio.songs.data.SoundCloudResponse;
import free.music.offline.music.apps.audio.songs.net.ServerHosts;
import free.music.offline.music.apps.audio.songs.soundcloud.model.SoundCloudTrackPage;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The SoundCloud API: track search, playlist search, one playlist and its tracks. Every request
 * carries the app's client_id (the one Music.getOnlineMusicUrl appends to stream URLs).
 */
public class SoundCloudApi {

    /**
     * Added as the client_id query parameter to every request by ClientIdInterceptor, so no
     * Service method takes it as an argument.
     */
    static final String CLIENT_ID = "YOUR_CLIENT_ID";

    private static Service service;

    public interface Service {

        /**
         * Every call pages by limit and offset; linked_partitioning asks for the paged form, whose
         * next_href SoundCloudTrackPage reads.
         */
        @GET("tracks")
        Observable<SoundCloudTrackPage> queryTracks(@Query("linked_partitioning") int linkedPartitioning, @Query("q") String query,
                                                    @Query("limit") int limit, @Query("offset") int offset);

        @GET("playlists/{id}/tracks")
        Observable<SoundCloudTrackPage> queryPlayListTracks(@Path("id") String playListId, @Query("linked_partitioning") int linkedPartitioning,
                                                            @Query("limit") int limit, @Query("offset") int offset);

        @GET("playlists")
        Observable<SoundCloudResponse> queryPlayLists(@Query("linked_partitioning") int linkedPartitioning, @Query("q") String query,
                                                      @Query("limit") int limit, @Query("offset") int offset);

        @GET("playlists/{id}")
        Observable<SoundCloudPlayList> fetchPlayList(@Path("id") String playListId, @Query("linked_partitioning") int linkedPartitioning,
                                                     @Query("limit") int limit, @Query("offset") int offset);
    }

    /**
     * Built once, on first use; synchronized so two threads cannot each build a client.
     * ServerHosts.soundCloud is read only then, and Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    public static synchronized Service getInstance() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new ClientIdInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(ServerHosts.soundCloud)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(Service.class);
        }
        return service;
    }

    /**
     * Track and play-list callers get the same Service instance.
     */
    public static Service getTrackApi() {
        return getInstance();
    }

    public static Service getPlayListApi() {
        return getInstance();
    }

    private static class ClientIdInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Appended, not replaced: a URL that already carries client_id ends up with it twice.
            HttpUrl url = request.url().newBuilder().addQueryParameter("client_id", CLIENT_ID).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
