/*
 * Builds Retrofit PlayerApi clients that use OkHttp with 15-second connect and read timeouts,
 * RxJava call adapters and Gson conversion, aimed at the music server or the fallback server. The
 * getters create their instance once, under the class lock, and reuse it on later calls;
 * createMainApi builds a new client on every call. The cached variants all share one disk Cache
 * and add CacheInterceptor twice, so offline requests are served from disk and online responses
 * get Cache-Control headers that allow them to be stored.
 */
package free.music.offline.music.apps.audio.songs.net;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import free.music.offline.music.apps.audio.songs.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiProvider {

    /**
     * 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit on disk usage for the shared response
     * cache.
     */
    private static final long CACHE_SIZE = 10485760L;
    // 无网络时缓存可用的最长过期时间（秒）
    private static final int CACHE_OVERDUE = 604800;

    private static final String BASE_URL = ServerHosts.musicServer;
    /**
     * Retrofit rejects a base URL that does not end in "/", so each suffix ends with a slash, and
     * the paths resolve under the host only if musicServer itself ends with one.
     */
    private static final String BASE_URL_PLAYERPLUS_API = ServerHosts.musicServer + "api/playerplus/";
    private static final String BASE_URL_SM = ServerHosts.musicServer + "sm/";
    private static final String BASE_URL_FALLBACK = ServerHosts.fallbackServer;

    /**
     * smCachedApi and smApi target the same base URL; only smCachedApi has the disk cache and the
     * offline handling.
     */
    private static PlayerApi smCachedApi;
    private static PlayerApi smApi;
    private static PlayerApi playerPlusApi;

    private static PlayerApi fallbackApi;

    private static Cache sharedCache;

    /**
     * The directory from the first call wins, and later directories are ignored; one Cache per
     * directory keeps separate OkHttp caches from competing for the same journal files.
     */
    private static synchronized Cache getSharedCache(File directory) {
        if (sharedCache == null) {
            sharedCache = new Cache(directory, CACHE_SIZE);
        }
        return sharedCache;
    }


    /**
     * Shares the disk cache but has no CacheInterceptor, so storage follows only the headers the
     * server sends; the context is read only on the first call.
     */
    public static synchronized PlayerApi getPlayerPlusApi(final Context context) {
        if (playerPlusApi == null) {
            //手动创建一个OkHttpClient并设置超时时间缓存等设置
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BASIC);

            // The child path is resolved under the app cache directory, which gives the same
            // folder in every getter.
            File okHttpCache = new File(context.getCacheDir(), "/freemusicplayer/request/");
            Cache cache = getSharedCache(okHttpCache);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .cache(cache)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL_PLAYERPLUS_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            playerPlusApi = retrofit.create(PlayerApi.class);
        }
        return playerPlusApi;
    }

    /**
     * No cache is set here, so every call goes to the network and no Context is needed.
     */
    public static synchronized PlayerApi getFallbackApi() {
        if (fallbackApi == null) {
            //手动创建一个OkHttpClient并设置超时时间
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL_FALLBACK)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            fallbackApi = retrofit.create(PlayerApi.class);
        }
        return fallbackApi;
    }

    public static synchronized PlayerApi getSmCachedApi(final Context context) {
        if (smCachedApi == null) {
            //手动创建一个OkHttpClient并设置超时时间缓存等设置
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.NONE);

            File okHttpCache = new File(context.getCacheDir(), "/freemusicplayer/request/");
            Cache cache = getSharedCache(okHttpCache);

            // As an application interceptor, CacheInterceptor forces cache lookups before the
            // cache runs; as a network interceptor, it rewrites server responses before they are
            // stored.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new CacheInterceptor(context))
                    .addInterceptor(new CacheInterceptor(context))
                    .cache(cache)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL_SM)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            smCachedApi = retrofit.create(PlayerApi.class);
        }
        return smCachedApi;
    }

    /**
     * Same endpoint as getSmCachedApi, without the cache or the interceptors.
     */
    public static synchronized PlayerApi getSmApi() {
        if (smApi == null) {
            //手动创建一个OkHttpClient并设置超时时间
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL_SM)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            smApi = retrofit.create(PlayerApi.class);
        }
        return smApi;
    }

    /**
     * Also adds a sub_id header to every request passing through it.
     */
    private static class CacheInterceptor implements Interceptor {

        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // header() replaces any existing sub_id instead of adding a second one.
            request = request.newBuilder()
                    .header("sub_id", "1")
                    .build();

            // The second rebuild replaces FORCE_CACHE, so the directive that takes effect is
            // only-if-cached with max-stale of 604800 s (7 × 86400). A stale entry up to a week
            // old is accepted, and with no entry OkHttp returns a 504 instead of going to the
            // network.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                CacheControl localCacheControl = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(CACHE_OVERDUE, TimeUnit.SECONDS)
                        .build();
                request = request.newBuilder()
                        .cacheControl(localCacheControl)
                        .build();
            }

            // Offline only-if-cached requests never reach the network interceptor, so there the
            // request usually has no cache directives.
            Response response = chain.proceed(request);

            // An empty string means the request carried no cache directives, which is the usual
            // online case.
            String cacheControlStr = request.cacheControl().toString();
            if (TextUtils.isEmpty(cacheControlStr)) {
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=86400")
                        .build();
            }

            // addHeader appends, so the request's directives, for example only-if-cached,
            // max-stale=604800, are copied onto the response next to any Cache-Control value the
            // server sent.
            return response.newBuilder()
                    .addHeader("Cache-Control", cacheControlStr)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    /**
     * Without memoisation, each call makes a new client and connection pool but reuses the shared
     * Cache; synchronized keeps getSharedCache from creating two Cache instances.
     */
    public static synchronized PlayerApi createMainApi(Context context) {
        //手动创建一个OkHttpClient并设置超时时间缓存等设置
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BASIC);

        File okHttpCache = new File(context.getCacheDir(), "/freemusicplayer/request/");
        Cache cache = getSharedCache(okHttpCache);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .addNetworkInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new CacheInterceptor(context))
                .addInterceptor(new CacheInterceptor(context))
                .cache(cache)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        // Callers should keep the returned instance rather than call this per request.
        return retrofit.create(PlayerApi.class);
    }

}
