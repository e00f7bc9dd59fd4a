package free.music.offline.music.apps.audio.songs.onlinemusic;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;

/**
 * The value of the app-identifying header that YouTubeServiceFactory adds to YouTube Data API
 * requests beside the signing-certificate hash: the app's package name, which an Android-restricted
 * API key is bound to together with that hash.
 */
public class RequestHeaderProvider {

    /**
     * Read on every call, from the application instance, which must exist by then.
     */
    public static String getHeaderValue() {
        return FreeMusicPlusApplication.getInstance().getPackageName();
    }
}
