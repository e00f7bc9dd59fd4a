package free.music.offline.music.apps.audio.songs.search.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.soundcloud.model.Track;
import stubservers.StubServers;

/** SoundCloud track search, paged by SoundCloudTrackInteractor, against the SoundCloud replacement. */
@RunWith(RobolectricTestRunner.class)
public class SoundCloudTrackInteractorTest {

    private StubServers servers;

    @Before
    public void setUp() throws IOException {
        servers = TestServers.start();
    }

    @Test
    public void searchPagesThroughTheMatchingTracks() {
        SoundCloudTrackInteractor search = new SoundCloudTrackInteractor();
        // true starts from the first page; false asks for the page after those already fetched, so
        // this call relies on the one above.
        List<Track> first = TestServers.awaitOnMain(search.queryMusics(true, "lofi"));
        List<Track> second = TestServers.awaitOnMain(search.queryMusics(false, "lofi"));

        // 29 tracks match: a page of 20, then the 9 left from offset 20.
        assertEquals(20, first.size());
        assertEquals(9, second.size());
        // The last request the stub received is the second page's; its offset is the 20 tracks
        // already returned.
        assertEquals("20", servers.soundCloud.received.get(servers.soundCloud.received.size() - 1).query.get("offset"));
        for (Track track : second) {
            // Stream paths are built on the stub's base URL, so tracks point back at the server
            // the search went to.
            assertTrue(track.getPath(), track.getPath().startsWith(servers.soundCloud.baseUrl() + "tracks/"));
        }
        assertEquals("Lofi Girl", first.get(0).getArtistName());
    }
}
