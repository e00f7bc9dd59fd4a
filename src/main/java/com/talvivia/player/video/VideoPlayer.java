package com.talvivia.player.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvivia.player.BasePlayer;
import com.talvivia.player.PlayerResources;

/**
 * Streams a YouTube video through YouTube's embedded iframe player in a WebView. The page reports
 * the player's state through a JavaScript bridge, and each report is turned into the Player events
 * MediaPlayerImpl sends: prepared and ready when playing starts, info 701/702 around buffering,
 * progress every 300 ms, completion at the end and reset when YouTube pauses on its own.
 * Building the WebView throws a RuntimeException where the device has no WebView, which the
 * service takes as "no video player".
 */
public class VideoPlayer extends BasePlayer {

    // YouTube iframe API player states
    private static final int STATE_ENDED = 0;
    /**
     * With STATE_ENDED, these are the states onPlayerState acts on; any other state value falls to
     * the default branch.
     */
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_BUFFERING = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WebView webView;
    private String videoId;
    /**
     * Set only by onReady; until then runScript drops every command, because the page has no
     * player object yet.
     */
    private boolean pageReady;
    /**
     * Whether the service wants playback; a pause that arrives while this is true is reported as a
     * reset.
     */
    private boolean playRequested;
    private boolean buffering;
    private boolean paused;
    private int currentPosition;
    private int duration;

    /**
     * Sends the last position from onTime every 300 ms and reposts itself until paused is set.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                notifyProgress(currentPosition);
                handler.postDelayed(this, 300);
            }
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public VideoPlayer(Context context) {
        // The application context keeps this WebView from holding an activity.
        webView = new WebView(context.getApplicationContext());
        webView.setId(PlayerResources.Ids.youtube_player);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets autoplay and playVideo start playback without a tap inside the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The name must match the PlayerBridge object that the script in buildPage calls.
        webView.addJavascriptInterface(new Bridge(), "PlayerBridge");
    }

    /**
     * Takes a video id or any YouTube link that carries one (watch?v=, youtu.be/, embed/).
     */
    @Override
    public void setDataSource(String source) {
        videoId = extractVideoId(source);
        currentPosition = 0;
        duration = 0;
        // A new page must send onReady again before commands go out; until then they would reach
        // the old player or nothing.
        pageReady = false;
    }

    static String extractVideoId(String source) {
        // A bare id has no slash and is returned unchanged; null and empty are returned unchanged
        // as well.
        if (TextUtils.isEmpty(source) || !source.contains("/")) {
            return source;
        }
        Uri uri = Uri.parse(source);
        // "watch?v=abc" gives abc from the query; "youtu.be/abc" and "embed/abc" give abc as the
        // last path segment.
        String id = uri.getQueryParameter("v");
        if (TextUtils.isEmpty(id)) {
            id = uri.getLastPathSegment();
        }
        return id;
    }

    /**
     * Loads the embedded player page; it starts the video as soon as YouTube has it ready.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
        // Set before the page loads, so onReady leaves the video playing.
        playRequested = true;
        paused = false;
        // The youtube.com base URL gives the page that origin instead of an empty one.
        webView.loadDataWithBaseURL("https://www.youtube.com", buildPage(videoId), "text/html", "utf-8", null);
    }

    private static String buildPage(String videoId) {
        // onReady reports the duration in seconds and starts playing; a 300 ms interval reports
        // the current time.
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>html,body{margin:0;padding:0;background:#000;height:100%;overflow:hidden}"
                + "#player{width:100%;height:100%}</style></head><body><div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
                + "var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{videoId:'" + videoId + "',"
                + "playerVars:{autoplay:1,controls:0,playsinline:1,rel:0,showinfo:0,modestbranding:1},"
                + "events:{onReady:function(e){PlayerBridge.onReady(e.target.getDuration());e.target.playVideo();},"
                + "onStateChange:function(e){PlayerBridge.onStateChange(e.data,player.getDuration());},"
                + "onError:function(e){PlayerBridge.onError(e.data);}}});"
                + "setInterval(function(){if(player&&player.getCurrentTime){PlayerBridge.onTime(player.getCurrentTime());}},300);}"
                + "</script></body></html>";
    }

    private void runScript(String script) {
        if (pageReady) {
            // A javascript: URL runs the script inside the loaded page.
            webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        playRequested = true;
        runScript("player.playVideo();");
    }

    @Override
    public void pause() throws IllegalStateException {
        // Cleared first, so the STATE_PAUSED this causes is not taken for a pause made by YouTube.
        playRequested = false;
        paused = true;
        handler.removeCallbacks(progressTicker);
        runScript("player.pauseVideo();");
    }

    @Override
    public void hide() throws IllegalStateException {
        super.hide();
        pause();
        runScript("player.stopVideo();");
    }

    @Override
    public void seekTo(int position) {
        // The new position shows at once; the next onTime overwrites it.
        currentPosition = position;
        // The player seeks in seconds, so 90500 ms becomes 90.5; true lets it seek past what it
        // has buffered.
        runScript("player.seekTo(" + (position / 1000f) + ", true);");
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void release() {
        clearListeners();
        // A null token removes every pending bridge report as well as the ticker.
        handler.removeCallbacksAndMessages(null);
        removeFromContainer();
        webView.destroy();
    }

    @Override
    protected void attachView() {
        if (container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        // A view that has a parent cannot be added again, so it is left alone here and otherwise
        // removed from its old parent first.
        if (parent == container) {
            return;
        }
        if (parent != null) {
            parent.removeView(webView);
        }
        // Index 0 keeps the video behind the container's other children.
        container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        needsAttach = false;
    }

    @Override
    public void removeFromContainer() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
            // Set only when the view actually left a parent, so the next attachView puts it back.
            needsAttach = true;
        }
    }

    /**
     * Called by the page on the WebView's bridge thread; every report is handed to the main thread.
     */
    private class Bridge {

        @JavascriptInterface
        public void onReady(final double seconds) {
            // Bridge calls arrive off the main thread; the fields and the WebView are touched only
            // after this post.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pageReady = true;
                    // Seconds to milliseconds: 212.4 gives 212400.
                    duration = (int) (seconds * 1000);
                    // A pause asked for while the page was loading is carried out now that the
                    // player exists.
                    if (!playRequested) {
                        runScript("player.pauseVideo();");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(final int state, final double seconds) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    duration = (int) (seconds * 1000);
                    onPlayerState(state);
                }
            });
        }

        @JavascriptInterface
        public void onTime(final double seconds) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    currentPosition = (int) (seconds * 1000);
                }
            });
        }

        @JavascriptInterface
        public void onError(final int code) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Stops the ticker as at the end of a video; YouTube's error code is passed on
                    // as the extra.
                    paused = true;
                    handler.removeCallbacks(progressTicker);
                    dispatchError(1, code);
                }
            });
        }
    }

    private void onPlayerState(int state) {
        // Any state after buffering first closes it with info 702, then that state's own event
        // follows.
        if (buffering && state != STATE_BUFFERING) {
            buffering = false;
            dispatchInfo(702, 0);
        }
        switch (state) {
            case STATE_PLAYING:
                paused = false;
                // Sent on every move to playing, after a resume or a seek as well as at the first
                // start.
                notifyPrepared();
                notifyReady();
                // Removed before posting, so repeated playing states never run two tickers.
                handler.removeCallbacks(progressTicker);
                handler.post(progressTicker);
                break;
            case STATE_BUFFERING:
                buffering = true;
                dispatchInfo(701, 0);
                break;
            case STATE_PAUSED:
                handler.removeCallbacks(progressTicker);
                // A pause the service did not ask for (YouTube's own controls or an interruption).
                if (playRequested) {
                    playRequested = false;
                    paused = true;
                    notifyReset();
                }
                break;
            case STATE_ENDED:
                paused = true;
                handler.removeCallbacks(progressTicker);
                notifyCompletion();
                break;
            default:
                break;
        }
    }
}
