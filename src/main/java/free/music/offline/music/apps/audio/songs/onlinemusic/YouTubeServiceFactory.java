/*
 * Builds a YouTube Data API client that sends its calls to the host in ServerHosts.youTube instead
 * of the library's default root. Two extra headers are set on each request, with names read from
 * string resources. Each call returns a new client with its own HTTP transport and JSON factory.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.net.ServerHosts;
import free.music.offline.music.apps.audio.songs.util.AppUtils;

public class YouTubeServiceFactory {
    public static YouTube createYouTubeService() {
        return new YouTube.Builder(new NetHttpTransport(),
                new JacksonFactory(),
                new HttpRequestInitializer() {
                    // Adds the app identification headers to every request
                    @Override
                    public void initialize(HttpRequest request) {
                        // Header names are read from resources on each request; the values are
                        // RequestHeaderProvider's header value and what AppUtils.getSignatureHash
                        // returns for this app's package name.
                        request.getHeaders().set(FreeMusicPlusApplication.getInstance().getString(R.string.head_set_xp),
                                RequestHeaderProvider.getHeaderValue());
                        request.getHeaders().set(FreeMusicPlusApplication.getInstance().getString(R.string.head_set_xc),
                                AppUtils.getSignatureHash(FreeMusicPlusApplication.getInstance().getPackageName(), FreeMusicPlusApplication.getInstance()));
                    }
                })
                .setRootUrl(ServerHosts.youTube)
                .setApplicationName("Free Music Plus")
                .build();
    }
}
