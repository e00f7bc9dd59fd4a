package free.music.offline.music.apps.audio.songs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Status;
import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.data.LoginInfo;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YouTubeListActivity;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import stubservers.StubServer;

/**
 * Sign-in from the online list's prompt and log-out from the settings. Google's and Facebook's
 * own screens can't answer here: Google's answer (an account, as its sign-in screen returns it)
 * is given in its place, and the app's code runs from there on: the server verifies the account,
 * the session is kept, and log-out ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SignInScreensTest {

    private AppHost host;
    private GoogleSignInAccount account;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // No ad fills: leaving the customized list goes back to MainActivity without its ad.
        PlayerPlusAds.setNoFill(true);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        // Tapping the splash start button gets past the splash to the main screen.
        host.click(host.launch().findViewById(R.id.splash_start_btn));
        // This is the account in the JSON form Google's sign-in returns. expirationTime is in
        // seconds and set one hour ahead: a clock of 5,000 ms gives 5 + 3600 = 3605.
        account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"id-token-42\",\"displayName\":\"Ann\","
                + "\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\","
                + "\"obfuscatedIdentifier\":\"ann\",\"grantedScopes\":[]}");
    }

    @After
    public void tearDown() {
        // Restored so later tests in this process get ads again.
        PlayerPlusAds.setNoFill(false);
    }

    @Test
    public void signingInWithGoogleVerifiesTheAccount() {
        signInWithGoogle();

        assertFalse(host.top() instanceof LoginActivity);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(host.app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // The auth call carries the account id as openid, the id token as token, and platform 1.
        StubServer.Request auth = lastRequest("user/auth");
        assertEquals("g-42", auth.query.get("openid"));
        assertEquals("id-token-42", auth.query.get("token"));
        assertEquals("1", auth.query.get("platform"));
    }

    @Test
    public void ownListsAreUploadedOnSignInAndStayAfterLogOut() {
        DaoSession session = DualDbManager.getInstance().getSession();
        for (String name : new String[]{"Road trip", "Gym"}) {
            session.getPlayListDao().insert(new PlayList(null, name, 0L, "", PlayList.PlayListType.CUSTOM, 0L, 0L));
        }
        signInWithGoogle();
        // The upload happens after sign-in returns, so the test waits until the batch request has
        // arrived.
        host.waitFor(() -> received("cloud_category_batch") != null);

        String uploaded = lastRequest("cloud_category_batch").bodyText();
        assertTrue(uploaded, uploaded.contains("Road trip") && uploaded.contains("Gym"));
        Toolbar toolbar = host.find(R.id.toolbar);
        // The up button has no id. It is found as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                host.click(toolbar.getChildAt(i)); // up, from the customized list to the main screen
            }
        }
        logOut();
        host.click(host.find(R.id.navigation_local));
        // Favorites and the two lists; the survey card may push the last row off the screen.
        host.shown(host.app.getString(R.string.play_list_custom_title, 3));
        host.shown("Road trip");
    }

    @Test
    public void theFacebookButtonOpensFacebooksSignIn() {
        openSignIn();
        Activity signIn = host.top();
        // Facebook's screen is set to answer cancelled before the button is tapped.
        host.respondTo(FacebookActivity.class, Activity.RESULT_CANCELED, null);
        host.click(host.find(R.id.facebook_button));

        // The app id from the resources is the one handed to the Facebook SDK.
        assertEquals(host.app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // Cancelled there, the sign-in screen closes and the customized list opens, as after Later.
        assertTrue(signIn.isDestroyed());
        assertTrue(host.top() instanceof YouTubeListActivity);
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheSession() {
        // The state is stored as a Google session leaves it: the login info, the token, and the
        // account in Google's sign-in store. LoginManager is then initialised again so it reads
        // them.
        LoginInfo saved = new LoginInfo(1);
        saved.setThirdId("g-42");
        saved.setToken("id-token-42");
        PreferenceUtils.setLoginInfo(saved);
        PreferenceUtils.setToken("id-token-42");
        zzp.zzd(host.app).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        LoginManager.getInstance().init(host.app);
        logOut();

        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("", PreferenceUtils.getToken());
        // lastRequest throws when no logout request was sent, so this call is itself the check.
        lastRequest("user/logout");
    }

    /** Google's screen answers with the account, and the sign-in screen's Google button is tapped. */
    private void signInWithGoogle() {
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // The answer is registered before the Google button is tapped, so the SignInHubActivity
        // the tap starts returns it.
        host.respondTo(SignInHubActivity.class, Activity.RESULT_OK, answer);
        // Kept as Google's screen keeps it: in the sign-in store's memory too, which a sign-out in
        // an earlier test of this process has cleared.
        zzp.zzd(host.app).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        openSignIn();
        host.click(host.find(R.id.google_button));
    }

    /** Me, Settings, Log out, confirmed. */
    private void logOut() {
        host.click(host.find(R.id.navigation_me));
        RecyclerView menu = host.find(R.id.rvMenu);
        // Settings is row 5 of the Me menu. Moving the menu rows breaks this tap.
        host.click(((LinearLayoutManager) menu.getLayoutManager()).findViewByPosition(5));
        host.click(host.find(R.id.tv_logout));
        // button1 is the dialog's positive button, which confirms the log-out.
        host.click(host.find(android.R.id.button1));
        // One second lets the log-out request and the screen changes finish.
        host.advance(Duration.ofSeconds(1));
    }

    /** A tap on the online tab's customized card asks for sign-in, and the prompt is confirmed. */
    private void openSignIn() {
        String card = host.app.getString(R.string.customized_music_playlist_des);
        // The card appears only after the online list has loaded from the server replacement.
        TestServers.idleUntil(() -> host.texts().contains(card));
        ArrayList<View> found = new ArrayList<>();
        host.window().findViewsWithText(found, card, View.FIND_VIEWS_WITH_TEXT);
        View tapped = found.get(0);
        // The view holding the text may not take taps itself, so the test climbs to the nearest
        // parent that has a click listener.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        host.click(tapped);
        // Confirms the sign-in prompt.
        host.click(host.find(android.R.id.button1));
        assertTrue(host.top() instanceof LoginActivity);
    }

    private StubServer.Request lastRequest(String path) {
        StubServer.Request request = received(path);
        if (request == null) {
            throw new AssertionError("no request to " + path);
        }
        return request;
    }

    /**
     * Returns null when no matching request was recorded. lastRequest turns that null into a
     * failure.
     */
    private static StubServer.Request received(String path) {
        try {
            StubServer server = TestServers.start().musicServer;
            // The list is locked while it is read, since the server appends to it as requests
            // arrive.
            synchronized (server.received) {
                // Scanning from the end finds the most recent matching request.
                for (int i = server.received.size() - 1; i >= 0; i--) {
                    if (server.received.get(i).path.endsWith(path)) {
                        return server.received.get(i);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return null;
    }
}
