package com.talvivia.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talvivia.player.PlayerResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A streamed YouTube video: the embedded page's reports become the Player events PlayService listens to. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private VideoPlayer player;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    private Object bridge;

    @Before
    public void setUp() {
        player = new VideoPlayer(RuntimeEnvironment.getApplication());
        container = new FrameLayout(RuntimeEnvironment.getApplication());
        player.setPreparedListener(p -> events.add("prepared"));
        player.setReadyListener(() -> events.add("ready"));
        player.setCompletionListener(p -> events.add("completed"));
        player.setResetListener(() -> events.add("reset"));
        player.setInfoListener((p, what, extra) -> events.add("info " + what));
        player.setErrorListener((p, what, extra) -> events.add("error " + extra));
        player.setProgressListener(position -> events.add("progress " + position));
        // attach puts the WebView with id youtube_player into the container and registers the
        // JavaScript interface "PlayerBridge" on it. The tests call that interface as the page's
        // script would.
        player.attach(container, true);
        WebView webView = container.findViewById(PlayerResources.Ids.youtube_player);
        bridge = ((ShadowWebView) shadowOf(webView)).getJavascriptInterface("PlayerBridge");
    }

    private void report(String name, Object... args) throws Exception {
        // Methods are matched by name alone; a match whose parameters don't fit the boxed
        // arguments makes invoke throw IllegalArgumentException.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
        // Whatever the bridge posts to the main looper runs before the test checks the events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchLinkLoadsTheEmbeddedPlayerForItsVideo() {
        player.setDataSource("https://www.youtube.com/watch?v=abc123XYZ");
        player.prepareAsync();

        WebView webView = container.findViewById(PlayerResources.Ids.youtube_player);
        assertSame(container, webView.getParent());
        ShadowWebView.LoadDataWithBaseURL page = ((ShadowWebView) shadowOf(webView)).getLastLoadDataWithBaseURL();
        // The watch link's v parameter becomes the embedded player's videoId.
        assertTrue(page.data.contains("videoId:'abc123XYZ'"));
    }

    @Test
    public void playingBufferingAndEndBecomePlayerEvents() throws Exception {
        // A bare video id works as a data source too, as well as a watch link.
        player.setDataSource("abc123XYZ");
        player.prepareAsync();
        // Times come from the page in seconds: a duration of 200.0 becomes 200 000 ms.
        report("onReady", 200.0);
        // IFrame state 3 (buffering) is reported as info 701; state 1 (playing) as info 702,
        // followed by prepared and ready.
        report("onStateChange", 3, 200.0);
        report("onStateChange", 1, 200.0);
        // onTime 12.5 s becomes a position of 12 500 ms.
        report("onTime", 12.5);

        assertEquals(200_000, player.getDuration());
        assertEquals(12_500, player.getCurrentPosition());
        assertEquals("info 701", events.get(0));
        assertEquals("info 702", events.get(1));
        assertEquals("prepared", events.get(2));
        assertEquals("ready", events.get(3));

        // IFrame state 0 (ended) becomes the completion event.
        report("onStateChange", 0, 200.0);
        assertTrue(events.contains("completed"));
    }

    @Test
    public void pauseByYouTubeIsAResetButAskedPauseIsNot() throws Exception {
        player.setDataSource("abc123XYZ");
        player.prepareAsync();
        report("onReady", 200.0);
        report("onStateChange", 1, 200.0);
        // A pause (state 2) that the page makes without pause() having been called is reported as
        // a reset.
        report("onStateChange", 2, 200.0);
        assertTrue(events.contains("reset"));

        events.clear();
        player.start();
        report("onStateChange", 1, 200.0);
        player.pause();
        // The page's pause that follows pause() is the expected one, so no reset is reported.
        report("onStateChange", 2, 200.0);
        assertTrue(!events.contains("reset"));
    }

    @Test
    public void pageErrorReachesTheErrorListener() throws Exception {
        player.setDataSource("abc123XYZ");
        player.prepareAsync();
        // The page's error code arrives in the listener as extra.
        report("onError", 150);

        assertTrue(events.contains("error 150"));
    }
}
