package free.music.offline.music.apps.audio.songs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import free.music.offline.music.apps.audio.songs.data.CloudMusic;
import free.music.offline.music.apps.audio.songs.data.CloudPlayList;
import free.music.offline.music.apps.audio.songs.data.CloudPlayListRef;
import free.music.offline.music.apps.audio.songs.data.UserInfo;
import free.music.offline.music.apps.audio.songs.login.LoginHandler;
import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;

/**
 * A cloud sign-in (user/auth, as LoginManager.verifyAccount sends it), then a playlist upload and
 * fetch through ApiClient's session cookie, against the app server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

    /** A provider session that is signed in (Google or Facebook sign-in cannot run here). */
    private static class SignedIn implements LoginHandler {
        /**
         * The interceptor asks this handler whether a provider session is signed in; always
         * answering yes keeps ApiClient's session cookie on every call.
         */
        @Override
        public boolean isLoggedIn() {
            return true;
        }

        @Override
        public void login(Activity activity) {
        }

        @Override
        public void logout() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    @Before
    public void setUp() throws IOException {
        TestServers.start();
        // The signed-in handler goes on the LoginManager singleton before each test and comes off
        // in tearDown, so it does not carry into later tests or classes.
        LoginManager.getInstance().setHandler(new SignedIn());
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().setHandler(null);
    }

    @Test
    public void signInThenUploadAPlaylistAndFetchIt() {
        CloudService service = ApiClient.getService();
        // The server sign-in comes first: the playlist calls below only pass through the session
        // cookie it leaves.
        BaseResponse<UserInfo> auth = service.authUser("google-123", "id-token", 1).toBlocking().single();
        assertEquals(200, auth.getCode());
        assertTrue(auth.getData().getUserId() > 0);

        BaseResponse<CloudPlayListRef> created = service.createCloudCategory(1, 0, "", "Road trip").toBlocking().single();
        assertEquals(200, created.getCode());
        // The new list's id is the mc_id that ties each song in the JSON below to that list.
        long mcId = created.getData().getPlayListId();
        BaseResponse<Map<String, Integer>> songs = service.createCloudPlay("[{\"mc_id\":" + mcId + ",\"title\":\"Hello\",\"artist\":\"Adele\","
                + "\"music_url\":\"YQHsXMglC9A\",\"music_source\":2,\"duration\":367000}]").toBlocking().single();
        assertEquals(200, songs.getCode());

        List<CloudPlayList> playLists = service.getCloudCategories().toBlocking().single().getData();
        assertEquals(1, playLists.size());
        assertEquals("Road trip", playLists.get(0).getName());
        List<CloudMusic> musics = service.getCloudPlay(mcId).toBlocking().single().getData();
        assertEquals(1, musics.size());
        assertEquals("Hello", musics.get(0).getTitle());
    }

    @Test
    public void withoutSignInTheCloudRefuses() {
        LoginManager.getInstance().setHandler(null);
        // The interceptor drops the session cookie when no provider session is signed in.
        ApiClient.getService().authUser("google-456", "id-token", 1).toBlocking().single();
        assertEquals(401, ApiClient.getService().getCloudCategories().toBlocking().single().getCode());
    }
}
