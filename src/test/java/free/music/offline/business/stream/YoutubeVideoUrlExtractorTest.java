package free.music.offline.business.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import free.music.offline.music.apps.audio.songs.net.TestServers;
import stubservers.StubServers;

/** A YouTube video's stream URL through the extractor and VideoStreamList, against the YouTube replacement. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeVideoUrlExtractorTest {

    private StubServers servers;

    @Before
    public void setUp() throws IOException {
        // The replacement servers, among them the YouTube one the extractor is pointed at, must be
        // running before any fetch.
        servers = TestServers.start();
    }

    @Test
    public void takesTheDefaultResolutionAndItsUrlServesTheVideo() throws Exception {
        VideoStreamItem stream = new YoutubeVideoUrlExtractor("hLQl3WQQoQ0").fetch().getStreamInfo();

        // With 360p available, 360p is taken as the default.
        assertEquals(VideoResolution.RES_360P, stream.getResolution());
        try (InputStream in = new URL(stream.getUrl().toString()).openStream()) {
            // Reading a single byte shows that the stream URL is served.
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void withoutTheDefaultResolutionTakesTheNextLowerOne() throws Exception {
        // This video has 720p and 144p: 360p and 240p are missing, so the search steps down to 144p.
        VideoStreamItem stream = new YoutubeVideoUrlExtractor("60ItHLz5WEA").fetch().getStreamInfo();

        assertEquals(VideoResolution.RES_144P, stream.getResolution());
    }

    @Test
    public void unavailableVideoAndSilentServerAreContentNotAvailable() throws IOException {
        expectNotAvailable("NoSuchVideo");
        // With the YouTube server stopped, the fetch fails with the same exception as for a
        // missing video. The finally block restarts the server so the later tests still have it.
        servers.youTube.stop();
        try {
            expectNotAvailable("hLQl3WQQoQ0");
        } finally {
            servers.youTube.start();
        }
    }

    private static void expectNotAvailable(String videoId) {
        try {
            // fetch must throw ContentNotAvailableException; any other exception propagates and
            // fails the test.
            new YoutubeVideoUrlExtractor(videoId).fetch();
            fail("expected ContentNotAvailableException for " + videoId);
        } catch (ContentNotAvailableException expected) {
            // the one failure Music.saveNewYoutTubeUrl and MusicDownloader handle
        }
    }
}
