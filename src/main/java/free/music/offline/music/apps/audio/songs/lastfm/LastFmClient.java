package free.music.offline.music.apps.audio.songs.lastfm;

import android.content.Context;

import b.OkHttpClient;

import e.Retrofit;
import e.a.a.RxJavaCallAdapterFactory;

import java.util.concurrent.TimeUnit;

public class LastFmClient {

    private static LastFmApi service;

    /**
     * Builds one shared service on first call. Being synchronized stops two concurrent first calls
     * from creating two clients.
     */
    public static synchronized LastFmApi getInstance(Context context) {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .b(600 *1, TimeUnit.SECONDS)
                    .a(600 *1, TimeUnit.SECONDS)
                    .a(new b.b.HttpLoggingInterceptor().setLevel(b.b.HttpLoggingInterceptor.Level.BASIC))
                    .build();

            // Gson maps JSON into the model classes, and the RxJava adapter lets interface methods
            // return observables.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(e.b.a.GsonConverterFactory.create())//Here we are using the GsonConverterFactory to directly convert json data to object
                    .baseUrl("http://ws.audioscrobbler.com/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();

            service = retrofit.create(LastFmApi.class);
        }
        return service;
    }
}
