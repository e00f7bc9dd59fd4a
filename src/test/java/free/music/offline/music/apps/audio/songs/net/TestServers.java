package free.music.offline.music.apps.audio.songs.net;

import java.io.IOException;

import stubservers.StubServers;

/**
 * Starts the replacement servers of stubs/ once (on free loopback ports) and points the app's
 * host settings at them, before any client is built.
 */
public final class TestServers {

    private static StubServers servers;

    private TestServers() {
    }

    public static synchronized StubServers start() throws IOException {
        if (servers == null) {
            servers = new StubServers(0, 0, 0, 0).start();
            ServerHosts.musicServer = servers.musicServer.baseUrl();
            ServerHosts.youTube = servers.youTube.baseUrl();
            ServerHosts.youTubePages = servers.youTube.baseUrl();
            ServerHosts.soundCloud = servers.soundCloud.baseUrl();
            ServerHosts.lastFm = servers.lastFm.baseUrl();
        }
        return servers;
    }
}
