package stubservers;

import java.io.IOException;

/**
 * Starts the replacement servers on 127.0.0.1 (stand-ins for the outside servers; see each
 * class): the app's own server, the YouTube Data API, SoundCloud, Last.fm and the ad SDK's ad
 * server. Run from the
 * project folder (the data files are read from stubs/data, or -Dstubs.data=FOLDER):
 * mvn -q compile exec:java -Dexec.mainClass=stubservers.StubServers
 * It prints the -Dhost.* settings that point the app at them (net/ServerHosts, and the ad SDK's
 * AdConstants.adServer).
 */
public class StubServers {

    public static final int MUSIC_SERVER_PORT = 8901;
    public static final int YOUTUBE_PORT = 8902;
    public static final int SOUNDCLOUD_PORT = 8903;
    public static final int LASTFM_PORT = 8904;
    public static final int AD_SERVER_PORT = 8905;

    public final MusicServer musicServer;
    public final YouTubeServer youTube;
    public final SoundCloudServer soundCloud;
    public final LastFmServer lastFm;
    public final AdServer adServer;

    /** Port 0 for each server picks free ports (what the tests use). */
    public StubServers(int musicServerPort, int youTubePort, int soundCloudPort, int lastFmPort, int adServerPort) {
        musicServer = new MusicServer(musicServerPort);
        youTube = new YouTubeServer(youTubePort);
        soundCloud = new SoundCloudServer(soundCloudPort);
        lastFm = new LastFmServer(lastFmPort);
        adServer = new AdServer(adServerPort);
    }

    public StubServers start() throws IOException {
        musicServer.start();
        youTube.start();
        soundCloud.start();
        lastFm.start();
        adServer.start();
        return this;
    }

    public void stop() {
        musicServer.stop();
        youTube.stop();
        soundCloud.stop();
        lastFm.stop();
        adServer.stop();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StubServers servers = new StubServers(MUSIC_SERVER_PORT, YOUTUBE_PORT, SOUNDCLOUD_PORT, LASTFM_PORT, AD_SERVER_PORT).start();
        System.out.println("Replacement servers on 127.0.0.1; point the app at them with:");
        System.out.println("  -Dhost.musicserver=" + servers.musicServer.baseUrl()
                + " -Dhost.youtube=" + servers.youTube.baseUrl()
                + " -Dhost.youtubepages=" + servers.youTube.baseUrl()
                + " -Dhost.soundcloud=" + servers.soundCloud.baseUrl()
                + " -Dhost.lastfm=" + servers.lastFm.baseUrl()
                + " -Dhost.adserver=" + servers.adServer.baseUrl());
        System.out.println("Stop with Ctrl-C.");
        Thread.currentThread().join();
    }
}
