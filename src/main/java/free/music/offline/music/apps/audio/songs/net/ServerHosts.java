package free.music.offline.music.apps.audio.songs.net;

/**
 * The hosts the app talks to, one setting each, read by every client that builds a request.
 * Each defaults to the host the code was written for; the system property of the same name
 * (for example -Dhost.musicserver=http://127.0.0.1:8901/), or a test assigning the field before
 * the first request, points it at another machine, such as the replacement servers in stubs/.
 */
public class ServerHosts {

    /** The app's own server: catalogue, remote config and the cloud playlist sync. */
    public static String musicServer = System.getProperty("host.musicserver", "http://www.musicserver.example/");

    /** The app's fallback server. */
    public static String fallbackServer = System.getProperty("host.fallback", "http://www.fallback.example/");

    /** The YouTube Data API (videos, search, playlists, playlistItems) and the video pages. */
    public static String youTube = System.getProperty("host.youtube", "https://www.googleapis.com/");

    /** YouTube's video pages, which the stream extractor reads (watch?v=ID). */
    public static String youTubePages = System.getProperty("host.youtubepages", "https://www.youtube.com/");

    /** The SoundCloud API. */
    public static String soundCloud = System.getProperty("host.soundcloud", "https://api.soundcloud.com/");

    /** Last.fm's web service. */
    public static String lastFm = System.getProperty("host.lastfm", "http://ws.audioscrobbler.com/");
}
