/*
 * Manages one overlay window that shows the PlayService video player above other apps, placed and
 * sized by the current AdStyle display mode. setPlayService must run first: it builds the window
 * parameters and the FloatPlayerView, and most other methods return early while no service is set.
 * Mode changes go through scheduleShow and scheduleHide, which post message 1000 or 1001 to a
 * handler that runs handleShow or handleHide 10 ms later, so among pending requests only the last
 * one takes effect. handleShow checks idle state, music type, mode, overlay permission and
 * canShowFloat before updateFloatLayout adds or moves the window; floatAdded tracks attachment,
 * and a BooleanHolder event is posted on each attach and detach.
 */
package free.music.offline.music.apps.audio.songs.play;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.LayoutConfig;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.event.BooleanHolder;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.FloatWindowManager;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.WindowUtils;
import free.music.offline.music.apps.audio.songs.widget.FloatPlayerView;

public class FloatPlayerManager {
    /**
     * Process-wide single instance, created on the first getInstance call.
     */
    private static FloatPlayerManager instance;

    private PlayService playService;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Starts as FLOAT, so a first setDisplayMode(FLOAT) is a no-op because the mode is unchanged.
     */
    private AdStyle displayMode = AdStyle.FLOAT;
    /**
     * True while floatView is attached to windowManager; it decides whether updateFloatLayout
     * calls updateViewLayout or addView, and whether handleHide has anything to remove.
     */
    private boolean floatAdded;
    private FloatPlayerView floatView;

    private FloatPlayerManager() {
    }

    public static FloatPlayerManager getInstance() {
        if (instance == null) {
            synchronized (FloatPlayerManager.class) {
                if (instance == null) {
                    instance = new FloatPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Setting a service rebuilds the view: createFloatView first detaches any attached window,
     * then makes new parameters and a new view bound to this service.
     */
    public void setPlayService(PlayService playService) {
        this.playService = playService;
        createFloatView();
    }

    /**
     * Ignored when no service is set or the mode is unchanged. The mode is stored before
     * scheduling, so handleShow or handleHide reads the new value when it runs 10 ms later; any
     * mode other than NONE schedules a show, and NONE schedules a hide.
     */
    public void setDisplayMode(AdStyle displayMode) {
        if (playService == null || this.displayMode == displayMode) {
            return;
        }
        this.displayMode = displayMode;
        if (displayMode != AdStyle.NONE) {
            scheduleShow();
        } else {
            scheduleHide();
        }
        // Only while playing or preparing is the service asked to refresh after the mode change.
        if (playService.isPlaying() || playService.isPreparing()) {
            playService.scheduleRefresh();
        }
    }

    /**
     * Picks position and size for the mode and passes them to updateFloatLayout; modes not handled
     * here, such as NONE, leave the window untouched.
     */
    private void updateLayout() {
        if (playService == null) {
            return;
        }
        if (floatView == null) {
            createFloatView();
        }
        if (displayMode == AdStyle.BANNER || displayMode == AdStyle.BANNER_MAIN) {
            LayoutConfig screenLayout = ScreenUtils.getScreenLayout();
            float y = screenLayout.bannerY;
            float x;
            // RTL layouts use bannerX; otherwise the banner is right-aligned, e.g. screen width
            // 1080 and bannerWidth 320 give x = 760.
            if (AppUtils.isRtlLayout()) {
                x = screenLayout.bannerX;
            } else {
                x = ScreenUtils.getScreenWidth() - screenLayout.bannerWidth;
            }

            // BANNER_MAIN raises the window by the main navigation height so it sits above the
            // navigation bar.
            if (displayMode == AdStyle.BANNER_MAIN) {
                y = y - playService.getResources().getDimension(R.dimen.main_navigation_height);
            }
            updateFloatLayout(floatView, x, y, screenLayout.bannerWidth, screenLayout.bannerHeight);
        } else if (displayMode == AdStyle.FLOAT || displayMode == AdStyle.FLOAT_NO_CONTROLLER) {
            float height = playService.getResources().getDimension(R.dimen.player_float_height);
            float width = playService.getResources().getDimension(R.dimen.player_float_width);
            float x = floatView.getFloatX();
            float y = floatView.getFloatY();
            // A value of -1 from the view means no stored position, so the default is the right
            // edge and half the window height from the top, e.g. width 300 on a 1080 screen gives
            // x = 780, height 200 gives y = 100.
            if (x == -1) {
                x = ScreenUtils.getScreenWidth() - width;
            }
            if (y == -1) {
                y = height / 2;
            }

            updateFloatLayout(floatView, x, y, width, height);
        } else if (displayMode == AdStyle.PLAY) {
            LayoutConfig screenLayout = ScreenUtils.getScreenLayout();
            float x = screenLayout.playerLeft;
            float y = screenLayout.playerTop;
            updateFloatLayout(floatView, x, y, screenLayout.playerWidth, screenLayout.playerHeight);
        }
    }

    /**
     * Detaches any current view first so a replaced view is not left in the window manager.
     */
    private void createFloatView() {
        handleHide();
        windowManager = WindowUtils.getWindowManager(playService);

        layoutParams = new WindowManager.LayoutParams();
        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and FLAG_KEEP_SCREEN_ON
        // keeps the display on while the overlay is attached.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // START|TOP makes layoutParams.x and y offsets from the top start corner, which the
        // updateLayout coordinates assume.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        floatView = new FloatPlayerView(playService, playService);
        floatView.setWindowParams(windowManager, layoutParams);
        // Hands the new view's play container to the service as its display view.
        addPlayViewTo(floatView.getPlayView());
    }

    /**
     * Coordinates and size are truncated to whole pixels. The one shared layoutParams object is
     * updated and also set on the given view. The first call after a hide adds the window, shows
     * the thumbnail, re-attaches the play view and posts BooleanHolder(true); later calls only
     * move or resize it.
     */
    public void updateFloatLayout(View view, float x, float y, float width, float height) {
        if (floatView == null) {
            return;
        }
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        layoutParams.x = (int) x;
        layoutParams.y = (int) y;
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }

        if (floatAdded) {
            // update
            windowManager.updateViewLayout(floatView, layoutParams);
        } else {
            // add
            floatAdded = true;
            windowManager.addView(floatView, layoutParams);
            floatView.showThumbnail();
            addPlayViewTo(floatView.getPlayView());
            EventBusManager.getInstance()
                    .post(new BooleanHolder(true));
        }
        floatView.setDisplayMode(displayMode);
    }

    /**
     * Cancels any pending show or hide and posts a show after 10 ms, so rapid calls collapse into
     * one.
     */
    public void scheduleShow() {
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1000, 10);
    }

    public void scheduleHide() {
        handler.removeMessages(1001);
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1001, 10);
    }

    /**
     * Hides instead when the service is idle, when the current music is not a video (a null music
     * passes), or when the mode is NONE.
     */
    private void handleShow() {
        if (playService == null) {
            return;
        }
        if (playService.isIdle()) {
            scheduleHide();
            return;
        }
        Music music = playService.getCurrentMusic();
        if (music != null && music.getMusicType() != Music.MusicType.VIDEO) {
            scheduleHide();
            return;
        }

        if (displayMode == AdStyle.NONE) {
            scheduleHide();
            return;
        }

        boolean overlayPermission = FloatWindowManager.getInstance().checkOverlayPermission(playService);
        boolean canShowFloat = playService.canShowFloat();
        // With permission and canShowFloat the window is laid out. Otherwise, while playing or
        // preparing, a missing permission opens the permission page, else playWhenReady detaches
        // the view, and playback pauses unless the screen is off. When not playing or preparing,
        // an attached window is detached only if canShowFloat is false.
        if (overlayPermission && canShowFloat) {
            updateLayout();
        } else if (playService.isPlaying() || playService.isPreparing()) {
            if (!overlayPermission) {
                FloatWindowManager.getInstance().openFloatPermissionPage(playService);
            } else {
                playWhenReady();
            }

            if (!AppUtils.isScreenOff(playService)) {
                playService.pausePlayback();
            }
        } else if (!canShowFloat && floatAdded) {
            playWhenReady();
        }
    }

    /**
     * floatAdded is cleared before removeView, so even if removal throws the manager treats the
     * view as detached; the exception is printed and swallowed.
     */
    private void handleHide() {
        try {
            if (floatAdded) {
                floatAdded = false;
                if (floatView != null) {
                    windowManager.removeView(floatView);
                    floatView.setDisplayMode(displayMode);
                    EventBusManager.getInstance()
                            .post(new BooleanHolder(false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while playing or paused: it schedules a hide and asks the active player to remove
     * its view from its container.
     */
    public void playWhenReady() {
        if (playService == null || !playService.isPlaying() && !playService.isPaused()) {
            return;
        }
        scheduleHide();
        playService.getActivePlayer()
                .removeFromContainer();
    }

    public void addPlayViewTo(ViewGroup container) {
        if (playService != null) {
            playService.setDisplayView(container);
        }
    }

    public boolean isFloatAdded() {
        return floatAdded;
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the singleton;
     * message 1000 shows and 1001 hides.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    handleShow();
                    break;
                case 1001:
                    handleHide();
                    break;
                default:
                    break;
            }
        }
    };

    public AdStyle getDisplayMode() {
        return displayMode;
    }
}
