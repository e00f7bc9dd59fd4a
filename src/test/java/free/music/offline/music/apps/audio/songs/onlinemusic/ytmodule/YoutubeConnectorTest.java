package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;
import free.music.offline.music.apps.audio.songs.search.interactor.YouTubePlayListSearchInteractor;
import free.music.offline.music.apps.audio.songs.search.interactor.YouTubeSearchInteractor;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import stubservers.StubServer;
import stubservers.StubServers;

/**
 * YouTube Data API calls (videos.list through YoutubeConnector, search.list through
 * YouTubeSearchInteractor), against the YouTube replacement, with the API key the update config
 * stores.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeConnectorTest {

    private StubServers servers;

    @Before
    public void setUp() throws IOException {
        // Shared servers; the YouTube one is stopped and restarted by a test below.
        servers = TestServers.start();
        // An installed app is signed: YouTube requests carry the certificate's hash.
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a0b0c0d")};
        // What PreloadService stores from the update config's youtube_data_api list.
        PreferenceUtils.put("YOUTUBE_API_CONFIG", "[\"STUB_YOUTUBE_KEY_1\"]");
    }

    @Test
    public void looksUpVideosById() {
        // Two ids in one comma-separated lookup.
        List<YouTubeVideo> videos = new YoutubeConnector().requestVideos("YQHsXMglC9A,hLQl3WQQoQ0", 50);

        assertEquals(2, videos.size());
        // The videos come back in the order of the ids asked.
        assertEquals("YQHsXMglC9A", videos.get(0).getVideoId());
        assertEquals("Adele", videos.get(0).getArtistName());
        assertTrue(videos.get(0).getTitle(), videos.get(0).getTitle().startsWith("Hello"));
        StubServer.Request sent = servers.youTube.received.get(servers.youTube.received.size() - 1);
        // The key is the only entry of the stored config list.
        assertEquals("STUB_YOUTUBE_KEY_1", sent.query.get("key"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.header("X-Android-Package"));
    }

    @Test
    public void searchFindsTheMatchingVideosWithAdsAtSourceIndicesThreeAndNine() {
        // Waited for on the main looper, since the search chain delivers there.
        List<YouTubeVideo> found = TestServers.awaitOnMain(new YouTubeSearchInteractor().queryMusics(true, "official video"));

        // 10 catalogue videos say "official" and "video" in their title or description.
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < found.size(); i++) {
            // The message is the index, so a failure names the position. Ads sit at 3 and 9 only:
            // 10 videos plus 2 ads make the 12 below.
            assertEquals(String.valueOf(i), i == 3 || i == 9, found.get(i) instanceof YoutTubeVideoAd);
            if (!(found.get(i) instanceof YoutTubeVideoAd)) {
                ids.add(found.get(i).getVideoId());
            }
        }
        assertEquals(12, found.size());
        // Ten distinct ids for ten video entries: no video appears twice.
        assertEquals(10, ids.size());
        assertTrue(ids.contains("60ItHLz5WEA") && !ids.contains("RgKAFK5djSk"));
    }

    @Test
    public void searchesLoadNothingAfterTheirLastPage() {
        // One page holds every match; a page asked for after it is empty, not the first again.
        YouTubeSearchInteractor videos = new YouTubeSearchInteractor();
        // The same interactor instance keeps the paging state: true asks for the first page, false
        // for the next.
        assertEquals(2, TestServers.awaitOnMain(videos.queryMusics(true, "adele")).size());
        assertTrue(TestServers.awaitOnMain(videos.queryMusics(false, "adele")).isEmpty());
        YouTubePlayListSearchInteractor playLists = new YouTubePlayListSearchInteractor();
        assertEquals(1, TestServers.awaitOnMain(playLists.queryMusics(true, "adele")).size());
        assertTrue(TestServers.awaitOnMain(playLists.queryMusics(false, "adele")).isEmpty());
    }

    @Test
    public void serverNotAnsweringGivesNoList() throws IOException {
        // Restarted in finally so the shared server answers later tests even if the assertion
        // fails.
        servers.youTube.stop();
        try {
            // A server that does not answer gives null, not an empty list.
            assertNull(new YoutubeConnector().requestVideos("YQHsXMglC9A", 50));
        } finally {
            servers.youTube.start();
        }
    }
}
