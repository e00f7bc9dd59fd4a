package free.music.offline.music.apps.audio.songs.lastfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import free.music.offline.music.apps.audio.songs.lastfm.model.ArtistResponse;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import stubservers.StubServers;

/** Last.fm's artist.getinfo through LastFmClient, against the Last.fm replacement. */
@RunWith(RobolectricTestRunner.class)
public class LastFmClientTest {

    private StubServers servers;

    @Before
    public void setUp() throws IOException {
        // The Last.fm replacement is started before each test. A test that stops it restarts it in
        // its finally block.
        servers = TestServers.start();
    }

    private ArtistResponse artistInfo(String artist) {
        // toBlocking().single() waits for exactly one item. An onError is rethrown as a
        // RuntimeException, with a checked cause wrapped inside it.
        return LastFmClient.getInstance(RuntimeEnvironment.getApplication())
                .getArtistInfo("artist.getinfo", "YOUR_LASTFM_API_KEY", artist, "json")
                .toBlocking().single();
    }

    @Test
    public void artistInfoGivesTheAvatarImages() {
        List<ArtistResponse.ArtistInfo.ArtistImage> images = artistInfo("adele").getArtist().getImage();

        // The image URLs sit under the JSON key "#text"; ArtistHolder takes the third of more than
        // three (the large one) as the avatar.
        assertEquals(5, images.size());
        assertEquals(servers.lastFm.baseUrl() + "images/adele_large.png", images.get(2).getText());
        // This is the last request the replacement recorded. The method and format must travel as
        // query parameters.
        String sent = servers.lastFm.received.get(servers.lastFm.received.size() - 1).query.toString();
        assertTrue(sent, sent.contains("method=artist.getinfo") && sent.contains("format=json"));
    }

    @Test
    public void unknownArtistGivesNoArtist() {
        // Last.fm answers an error object, which parses to a response without an artist.
        assertNull(artistInfo("No Such Band Anywhere").getArtist());
    }

    @Test
    public void serverNotAnsweringEndsInError() throws IOException {
        // Stopping the server makes the connection itself fail, rather than producing an error
        // answer.
        servers.lastFm.stop();
        try {
            artistInfo("Adele");
            fail("expected the request to fail");
        } catch (RuntimeException e) {
            // The observable ends in onError with the connection failure.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IOException);
        } finally {
            // Restarted even when the assertion fails, so later tests find it answering.
            servers.lastFm.start();
        }
    }
}
