package free.music.offline.music.apps.audio.songs.onlinemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.OnlineMusicContract;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import stubservers.StubServer;
import stubservers.StubServers;

/** The online catalogue (sm/plist) for a language, through OnlineMusicPresenter, against the app server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicPresenterTest {

    private StubServers servers;
    private final Context context = RuntimeEnvironment.getApplication();

    private List<OnlineMusicBean.OnlineTypeData> shown;
    private String error;

    private final OnlineMusicContract.OnlineMusicView view = new OnlineMusicContract.OnlineMusicView() {
        @Override
        public void showError(String msg) {
            error = msg;
        }

        @Override
        public void showOnlineTypes(List<OnlineMusicBean.OnlineTypeData> types) {
            shown = types;
        }

        @Override
        public void setPresenter(OnlineMusicContract.OnlineMusicPresenterContract presenter) {
        }
    };

    @Before
    public void setUp() throws IOException {
        // Preferences are set up before each test, since the presenter's load runs against them.
        PreferenceUtils.init(context);
        servers = TestServers.start();
    }

    @Test
    public void showsTheCatalogueOfTheLanguage() {
        // Asked in lower case; the request is expected to carry "ZH" (upper case), as checked
        // below.
        new OnlineMusicPresenter(context, view).loadMusicList("zh");
        // Either callback ends the wait, so a failed load fails on the assertion below instead of
        // a ten-second timeout.
        TestServers.idleUntil(() -> shown != null || error != null);

        assertNull(error);
        assertEquals("热门", shown.get(0).getTitle());
        assertEquals("热门单曲", shown.get(0).getContents().get(0).getTitle());
        // The last request the music server received is the one this load made.
        StubServer.Request sent = servers.musicServer.received.get(servers.musicServer.received.size() - 1);
        assertEquals("/sm/plist", sent.path);
        assertEquals("ZH", sent.query.get("l"));
        assertEquals("1", sent.header("sub_id"));
    }

    @Test
    public void serverNotAnsweringShowsTheRetryLaterError() throws IOException {
        // The music server is shared by every class, so it is started again in finally even if the
        // wait fails.
        servers.musicServer.stop();
        try {
            // A language not asked before: nothing in the HTTP cache can answer for the server.
            new OnlineMusicPresenter(context, view).loadMusicList("es");
            TestServers.idleUntil(() -> shown != null || error != null);
        } finally {
            servers.musicServer.start();
        }
        // Only the error callback may have been called; no catalogue is shown.
        assertNull(shown);
        assertEquals(context.getString(R.string.load_error_try_later), error);
    }
}
