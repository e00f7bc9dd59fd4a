package free.music.offline.music.apps.audio.songs.onlinemusic;

import com.google.api.a.c.o;
import com.google.api.a.c.q;
import com.google.api.services.youtube.YouTube;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.util.AppUtils;

public class YouTubeServiceFactory {
    /**
     * Builds a new YouTube client on every call. Each request it sends carries two extra headers
     * whose names come from string resources. One header takes its value from
     * RequestHeaderProvider; the other takes the signature hash of this app's package.
     */
    public static YouTube createYouTubeService() {
        return new YouTube.Builder(new com.google.api.a.c.b.e_2(),
                new com.google.api.a.d.a.a_2(),
                new q() {
                    // Adds the app identification headers to every request
                    @Override
                    public void a(o request) {
                        request.g().a(FreeMusicPlusApplication.getInstance().getString(R.string.head_set_xp),
                                RequestHeaderProvider.getHeaderValue());
                        request.g().a(FreeMusicPlusApplication.getInstance().getString(R.string.head_set_xc),
                                AppUtils.getSignatureHash(FreeMusicPlusApplication.getInstance().getPackageName(), FreeMusicPlusApplication.getInstance()));
                    }
                })
                .setApplicationName("Free Music Plus")
                .build();
    }
}
