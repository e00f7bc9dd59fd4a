/*
 * Builds one Retrofit-backed CloudService on first use and returns that same instance on later
 * calls. Its OkHttp client carries cookies between calls. Two network interceptors share state
 * through PreferenceUtils. The sending one copies the stored cookie string into each request. The
 * receiving one rewrites that store from Set-Cookie headers while LoginManager reports a logged-in
 * user, and blanks it otherwise. Callers get RxJava Observables whose JSON Gson parses, with every
 * path resolved against ServerHosts.musicServer.
 */
package free.music.offline.music.apps.audio.songs.net;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Set only by getService and then reused; since it is private, the client settings below take
     * effect only when it is first built.
     */
    private static CloudService service;

    public static CloudService getService() {
        if (service == null) {
            //手动创建一个OkHttpClient并设置超时时间
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect and read each give up after 15 seconds, and a slow server then surfaces as
            // an IOException on the Observable's error path.
            builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15 , TimeUnit.SECONDS);

            //添加拦截器，处理cookies，下同
            builder.addNetworkInterceptor(new SentCookiesInterceptor());
            // Added after the sender, so the cookie header is already set on the way out, and this
            // interceptor sees the response first on the way back.
            builder.addNetworkInterceptor(new ReceivedCookiesInterceptor());

            // Redirects are not followed, so a 3xx reply, with any Set-Cookie it carries, reaches
            // the interceptors and the caller as is.
            OkHttpClient okHttpClient = builder
                    .followRedirects(false)
                    .followSslRedirects(true)
                    .build();

            // The RxJava adapter lets CloudService methods return Observable, and Gson both parses
            // response bodies and serializes @Body arguments.
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(ServerHosts.musicServer)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();

            service = retrofit.create(CloudService.class);
        }

        return service;
    }


    /**
     * 拦截器类，通过okhttp来获取服务器返回的cookies信息，并保存在本地的缓存中
     */
    private static class ReceivedCookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            Log.d("http","originalResponse"+originalResponse.toString());
            // Saved cookies are refreshed only for a logged-in user, and any response that arrives
            // while logged out overwrites them with an empty string.
            if (LoginManager.getInstance().isHandlerLoggedIn()){
                // While logged in, a response with no Set-Cookie header leaves the saved value
                // untouched.
                if (!originalResponse.headers("set-cookie").isEmpty()) {
                    final StringBuffer cookieBuffer = new StringBuffer();
                    // This chain has no scheduler, so it runs synchronously and the buffer is
                    // complete before saveCookie below reads it.
                    Observable.from(originalResponse.headers("set-cookie"))
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String s) {
                                    return extractCookie(s);
                                }

                                private String extractCookie(String string) {
                                    // Keeps only the name=value part before the first semicolon
                                    // and drops attributes: "sid=abc; Path=/; HttpOnly" and
                                    // "uid=7; Max-Age=60" are saved as "sid=abc;uid=7;".
                                    String[] cookieArray = string.split(";");
                                    return cookieArray[0];
                                }

                            })
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    appendCookie(s);
                                }

                                private void appendCookie(String cookie) {
                                    cookieBuffer.append(cookie).append(";");
                                }
                            });
                    /*获取到cookie的值之后保存到本地，目前本地是用PreferenceUtils存储的*/
                    PreferenceUtils.saveCookie(cookieBuffer.toString());
                    Log.d("http", "ReceivedCookiesInterceptor");
                }
            }else {
                PreferenceUtils.saveCookie("");
            }

            return originalResponse;
        }
    }

    private static class SentCookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Copies the outgoing request, so only the cookie header is added and all else stays
            // as the caller built it.
            Request.Builder builder = chain.request().newBuilder();
            String cookie = PreferenceUtils.getCookie();
            //如果cookie不为空，则为请求加上Cookie的HTTP头字段
            if (!TextUtils.isEmpty(cookie)) {
                // The whole saved string, trailing semicolon included, goes out as one header, and
                // HTTP ignores the case of the name.
                builder.addHeader("cookie", cookie);
            }

            return chain.proceed(builder.build());
        }
    }
}
