/*
 * Lazily builds and caches one Retrofit implementation of LastFmApi. It is configured with Gson
 * parsing, an RxJava call adapter, and an OkHttp client that logs requests at basic level.
 */
package free.music.offline.music.apps.audio.songs.lastfm;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import free.music.offline.music.apps.audio.songs.net.ServerHosts;

import java.util.concurrent.TimeUnit;

public class LastFmClient {

    private static LastFmApi service;

    /**
     * Synchronized so that concurrent first calls build only one service; every later call returns
     * the cached instance.
     */
    public static synchronized LastFmApi getInstance(Context context) {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(600 *1, TimeUnit.SECONDS)
                    .connectTimeout(600 *1, TimeUnit.SECONDS)
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC))
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())//Here we are using the GsonConverterFactory to directly convert json data to object
                    .baseUrl(ServerHosts.lastFm)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();

            service = retrofit.create(LastFmApi.class);
        }
        return service;
    }
}
