/*
 * Shows a draggable floating mini player in its own window, kept in sync with a PlayService
 * through the PlayServiceListener callbacks. The constructor registers with the service, inflates
 * the layout and applies the display mode held by FloatPlayerManager. setWindowParams must be
 * called before touches arrive, because dragging moves the window by editing those params and
 * calling updateViewLayout. In FLOAT mode, a fast drag adds two target windows, one at the top and
 * one at the bottom of the screen; releasing over one of them opens low power mode or closes the
 * player. In banner and PLAY modes, touches only open PlayActivity.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvivia.player.Player;

import free.music.offline.business.base.AdEvents;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dialog.QuitRecommendDialog;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;
import free.music.offline.music.apps.audio.songs.locker.ScreenLockViewActivity;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.PlayServiceListener;
import free.music.offline.music.apps.audio.songs.util.AdConfigManager;
import free.music.offline.music.apps.audio.songs.util.ContextUtils;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.WindowUtils;

@SuppressLint("ViewConstructor")
public class FloatPlayerView extends FrameLayout implements View.OnClickListener, PlayServiceListener {
    /**
     * Used as the name passed to AdsManager when the close interstitial ad is created.
     */
    private final String tag = "FloatView";
    private final View view;
    private ViewGroup playView;
    /**
     * Its drawable level is set from PlayerState ordinals, so the level list in the layout follows
     * that enum's order.
     */
    private ImageView playButton;
    private ImageView thumbView;
    private View controlContainer;
    private ProgressBar progressBar;
    private PlayService playService;
    private Music music;
    /**
     * Window position at ACTION_DOWN; each move adds the pointer's raw offset to it.
     */
    private int startX, startY;
    private float touchStartRawX, touchStartRawY;
    private int screenWidth, screenHeight;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private long lastClickTime = 0;
    private boolean animating;
    private AdStyle displayMode = AdStyle.NONE;
    /**
     * Stays at -1 until a drag ends without being dropped on an action target; after that it holds
     * the window position where the drag ended.
     */
    private float floatX = -1;
    private float floatY = -1;
    private boolean attached = false;
    private boolean vibrated;
    private ImageView lowPowerActionView;
    private ImageView closeActionView;
    private WindowManager.LayoutParams actionLayoutParams;
    private boolean actionsShown = false;
    /**
     * Reused buffer for getLocationOnScreen, so a check on every move event does not allocate.
     */
    private int[] location = new int[2];
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private View lowPowerView;
    private Vibrator vibrator;

    /**
     * Registers as a player listener first, because initViews reads the current music and the
     * preparing state from the service.
     */
    public FloatPlayerView(Context context, PlayService playService) {
        super(context);
        this.playService = playService;
        this.playService.addPlayerListener((PlayServiceListener) this);
        // Inflated without attaching so that initViews can add it at index 0 with MATCH_PARENT
        // params after the views are wired.
        view = LayoutInflater.from(context).inflate(R.layout.popup_player_layout, this, false);
        initViews();
        initScreenSize();
    }

    private void initViews() {
        playView = view.findViewById(R.id.play_view);
        playButton = view.findViewById(R.id.play_button);
        thumbView = view.findViewById(R.id.thumb);
        playButton.setOnClickListener(this);
        view.findViewById(R.id.next_button).setOnClickListener(this);
        view.findViewById(R.id.close_button).setOnClickListener(this);
        lowPowerView = view.findViewById(R.id.iv_low_power);
        lowPowerView.setOnClickListener(this);
        controlContainer = view.findViewById(R.id.control_container);
        progressBar = view.findViewById(R.id.progress);
        onMusicChanged(playService.getCurrentMusic());
        // Calls setDisplayMode after onMusicChanged, so the progress bar ends up matching the
        // current mode.
        setDisplayMode(FloatPlayerManager.getInstance().getDisplayMode());
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(view, 0, params);
    }

    /**
     * In FLOAT mode the controls slide in; every other mode hides the controls and removes any
     * action targets. The controls get a layout weight of 0 in BANNER, BANNER_MAIN and PLAY, which
     * collapses them, and 2.5 otherwise. The progress bar shows only while the service is
     * preparing and the mode is not PLAY.
     */
    public void setDisplayMode(AdStyle displayMode) {
        this.displayMode = displayMode;
        if (displayMode == AdStyle.FLOAT) {
            showControls();
        } else {
            setControlsVisible(false);
            hideActionViews();
        }
        ((LinearLayout.LayoutParams) controlContainer.getLayoutParams()).weight = (displayMode == AdStyle.BANNER || displayMode == AdStyle.BANNER_MAIN || displayMode == AdStyle.PLAY) ? 0 : 2.5f;
        if (displayMode != AdStyle.PLAY && playService != null && playService.isPreparing()) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setWindowParams(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    public void showThumbnail() {
        // Shows the cover only while playback is paused or stopped, so a playing video is not
        // hidden.
        if (playService != null && !playService.isPlaying()) {
            thumbView.setVisibility(VISIBLE);
        }
    }

    private void initScreenSize() {
        // Read once here; drag clamping uses these values for the life of the view.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // In these modes only ACTION_UP acts: it plays the click sound and opens the full player.
        // Nothing is dragged.
        if (displayMode == AdStyle.BANNER || displayMode == AdStyle.BANNER_MAIN || displayMode == AdStyle.PLAY) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                playSoundEffect(SoundEffectConstants.CLICK);
                openPlayActivity();
            }
            return handled;

        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker.addMovement(event);
                vibrated = false;
                startX = layoutParams.x;
                startY = layoutParams.y;
                touchStartRawX = event.getRawX();
                touchStartRawY = event.getRawY();
                // Double tap check. For example, a down at 1000 ms and another at 1200 ms are 200
                // ms apart, which is under 300, so the full player opens. Resetting lastClickTime
                // to 0 means a third tap at 1400 ms counts as a new first tap and shows the
                // controls.
                long lastTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if (lastClickTime - lastTime < 300) {
                    lastClickTime = 0;
                    openPlayActivity();
                } else {
                    showControls();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) (startX + event.getRawX() - touchStartRawX);
                int y = (int) (startY + event.getRawY() - touchStartRawY);
                if (!actionsShown) {
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per 100 ms, so the threshold of 10 equals 100 pixels
                    // per second on either axis. Once the targets are shown, no more velocity
                    // samples are taken.
                    velocityTracker.computeCurrentVelocity(100);
                    float xVelocity = velocityTracker.getXVelocity();
                    float yVelocity = velocityTracker.getYVelocity();
                    if (Math.abs(xVelocity) > 10 || Math.abs(yVelocity) > 10) {
                        showActionViews();
                    }
                }
                // Keeps the whole window on screen. For example, with a 1080 px screen and a 300
                // px wide view, x is limited to the range 0 to 780.
                if (x < 0) {
                    x = 0;
                }
                if (x > screenWidth - getWidth()) {
                    x = screenWidth - getWidth();
                }
                if (y < 0) {
                    y = 0;
                }
                if (y > screenHeight - getHeight()) {
                    y = screenHeight - getHeight();
                }
                if (layoutParams.x != x || layoutParams.y != y) {
                    layoutParams.x = x;
                    layoutParams.y = y;
                    // updateViewLayout needs the view to be added to the window manager, so the
                    // move is skipped while detached.
                    if (attached) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                    // Vibrates once when the window's center comes within half of a target's
                    // smaller side. Inside the full side, the flag stays as it is, so small jitter
                    // does not vibrate again. Moving farther away clears the flag, so entering
                    // again vibrates again.
                    if (isOverlappingAction(lowPowerActionView, 0.5f) || isOverlappingAction(closeActionView, 0.5f)) {
                        if (!vibrated) {
                            if (vibrator == null) {
                                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            }
                            if (vibrator != null) {
                                // Pattern of off and on durations in milliseconds: 100 off, 100
                                // on, 100 off, 100 on. A repeat index of -1 plays it once.
                                vibrator.vibrate(new long[]{100, 100, 100, 100}, -1);
                            }
                            vibrated = true;
                        }
                    } else if (isOverlappingAction(lowPowerActionView, 1) || isOverlappingAction(closeActionView, 1)) {
                        // still near an action view: keep the vibration state
                    } else {
                        vibrated = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                vibrated = false;
                // The position is saved only when the drop did not trigger an action; a drop on a
                // target returns false.
                if (hideActionViews()) {
                    floatX = layoutParams.x;
                    floatY = layoutParams.y;
                }
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_low_power:
                openLowPowerMode();
                EventTracker.trackKeyValue(getContext(), "悬浮窗省电按钮", "点击入口", "点击悬浮窗省电按钮的次数");
                break;
            case R.id.play_button:
                // The play button calls resumePlayback. Its icon is updated later through
                // onPlaying and onPaused.
                if (playService != null) playService.resumePlayback();
                EventTracker.trackKeyValue(getContext(), "悬浮窗", "点击入口", "暂停播放");
                break;
            case R.id.next_button:
                if (playService != null) playService.playNext();
                EventTracker.trackKeyValue(getContext(), "悬浮窗", "点击入口", "下一曲");
                break;
            case R.id.close_button:
                closeFloat();
                EventTracker.trackKeyValue(getContext(), "悬浮窗", "点击入口", "关闭按钮");
                // The tip toast appears on the first two closes only. A count of 0 shows it and
                // stores 1, 1 shows it and stores 2, and from 2 on nothing is shown.
                int clickTimes = PreferenceUtils.getInt("CLICK_CLOSE_FLOAT_COUNT", 0);
                if (clickTimes < 2) {
                    PreferenceUtils.putInt("CLICK_CLOSE_FLOAT_COUNT", ++clickTimes);
                    Toast.makeText(getContext(), R.string.float_close_float_window_tips, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void closeFloat() {
        // Playback stops first, then an interstitial ad may be shown.
        if (playService != null) playService.stop();
        showCloseAd();
    }

    private void openLowPowerMode() {
        ScreenLockViewActivity.startLockScreen(getContext(), true);
    }

    private void showCloseAd() {

        // The chance comes from preferences and defaults to 0, and Math.random() is never below 0,
        // so no ad is shown until a rate is stored. A rate of 0.3 shows one on about 30% of
        // closes.
        float closeProbability = PreferenceUtils.getFloat("closefloat_inner_times_rate", 0f);
        boolean closeClicked = Math.random() < closeProbability;
        if (!AdConfigManager.getInstance().isInIpLib() && closeClicked && !FreeMusicPlusApplication.getInstance().isAdFree()) {
            // The ad is held in a static field, so a pending ad from an earlier close is reused
            // and its listener replaced rather than a second one being built.
            if (AdsManager.extraInterstitialAd == null) {
                AdsManager.extraInterstitialAd = AdsManager.createNamedInterstitialAd(getContext()
                        .getApplicationContext(), tag, R.array.close_floatview_intervatial_ad_ids);
            }
            // Shows once loaded (onStart). When closed (onResume) it drops the listener, releases
            // itself and clears the static field, so the next close builds a fresh ad.
            AdsManager.extraInterstitialAd.setListener(new AdEvents.AdListener2() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (AdsManager.extraInterstitialAd != null) {
                        AdsManager.extraInterstitialAd.show();
                    }
                }

                @Override
                public void onResume() {
                    super.onResume();
                    if (AdsManager.extraInterstitialAd != null) {
                        AdsManager.extraInterstitialAd.setListener(null);
                        AdsManager.extraInterstitialAd.release();
                        AdsManager.extraInterstitialAd = null;
                    }
                }
            });
            if (AdsManager.extraInterstitialAd.enabled) {
                AdsManager.extraInterstitialAd.release();
                AdsManager.extraInterstitialAd.attach(ContextUtils.getGlobalContext());
            }
        }
    }

    private void openPlayActivity() {
        // Skipped while QuitRecommendDialog is showing, and in PLAY mode, where the full player is
        // already open.
        if (!QuitRecommendDialog.isShowing && displayMode != AdStyle.PLAY) {
            Intent intent = new Intent(getContext(), PlayActivity.class);
            // CLEAR_TOP brings an existing PlayActivity to the front instead of stacking a second
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // If the PendingIntent was cancelled, the same intent is started directly.
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * With show true, the controls slide up 30 dp over 300 ms and are then hidden and reset. With
     * false, they are hidden at once. Both paths clear animating, which ends the cycle started by
     * showControls.
     */
    private void setControlsVisible(final boolean show) {
        if (controlContainer != null) {
            if (show) {
                controlContainer.animate().translationY(-WindowUtils.dpToPx(playService, 30)).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        controlContainer.setVisibility(View.INVISIBLE);
                        controlContainer.setTranslationY(0);
                        animating = false;
                    }
                }).start();
            } else {
                controlContainer.setVisibility(View.INVISIBLE);
                controlContainer.setTranslationY(0);
                animating = false;
            }
        }

    }

    private void showControls() {
        // animating stays true from the slide in, through the 3 s pause, to the end of the slide
        // out, about 3.6 s in all. Taps during that time do not restart the sequence.
        if (displayMode == AdStyle.BANNER || displayMode == AdStyle.BANNER_MAIN || displayMode == AdStyle.FLOAT_NO_CONTROLLER ||
                displayMode == AdStyle.PLAY || animating) {
            return;
        }
        animating = true;
        // The controls start 30 dp above their place and slide down to 0. After a 3000 ms pause
        // they slide back out.
        controlContainer.setTranslationY(-WindowUtils.dpToPx(playService, 30));
        controlContainer.setVisibility(VISIBLE);
        controlContainer.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setControlsVisible(true);
                    }
                }, 3000);
            }
        }).start();
    }

    @Override
    public void onMusicChanged(Music music) {
        // A null music is ignored, so the view keeps its last state.
        if (music != null) {
            playButton.setImageLevel(playService.getPlayerState().ordinal());
            if (playService.isPreparing() && displayMode != AdStyle.PLAY) {
                progressBar.setVisibility(VISIBLE);
            }
            loadCover(music);
            // For a video, the cover is hidden while it plays and shown otherwise. Audio always
            // shows the cover.
            if (music.getMusicType() == Music.MusicType.VIDEO) {
                boolean isPlaying = playService.isPlaying();
                thumbView.setVisibility(isPlaying ? View.INVISIBLE : VISIBLE);
            } else {
                thumbView.setVisibility(VISIBLE);
            }
        }
    }

    private void loadCover(Music music) {
        // The cover is reloaded only when the track differs by equals. The earlier Glide request
        // is cleared first, so a late result cannot overwrite the new cover.
        if (this.music == null || !this.music.equals(music)) {
            this.music = music;
            Glide.with(this).clear(thumbView);
            Glide.with(this).load(CoverUtils.getCoverModel(music)).apply(new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.play_page_default_cover)
                            .placeholder(R.color.background_color)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(thumbView);
        }
    }

    @Override
    public void onPlaying() {
        playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
        // Reads the current music again from the service to decide whether the cover must make way
        // for video.
        boolean isVideo = playService.getCurrentMusic().getMusicType() == Music.MusicType.VIDEO;
        thumbView.setVisibility(isVideo ? View.INVISIBLE : VISIBLE);
    }

    @Override
    public void onPaused() {
        playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onPlayListCleared() {
    }

    @Override
    public void onPlayModeChanged(PlayMode mode) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onInfo(Player mp, int what, int extra) {
        switch (what) {
            case 701: // buffering started
                // The cover covers the picture during buffering and is removed when buffering
                // ends. The spinner is never shown in PLAY mode.
                if (displayMode != AdStyle.PLAY) progressBar.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                break;
            case 702: // buffering ended
                progressBar.setVisibility(View.INVISIBLE);
                thumbView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayListLoaded() {
    }

    @Override
    public void onMusicSkipped() {
    }

    /**
     * Returns -1 until a drag has ended away from the action targets.
     */
    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public ViewGroup getPlayView() {
        return playView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Read by the move handler so it does not call updateViewLayout on a window that is not
        // attached.
        attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Adds the two target windows once per drag; repeat calls do nothing while they are shown. The
     * params, the views and their images are built on first use and reused.
     */
    private void showActionViews() {
        if (actionsShown) return;
        if (actionLayoutParams == null) {
            actionLayoutParams = new WindowManager.LayoutParams();
            int overlayWindowType = 2038;
            int toastWindowType = 2005;
            int phoneWindowType = 2002;
            int systemAlertWindowType = 2003;
            // Window type by SDK: before KitKat systemAlertWindowType, KitKat to before N
            // toastWindowType, N to before O phoneWindowType, and O and later overlayWindowType.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionLayoutParams.type = phoneWindowType;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        actionLayoutParams.type = overlayWindowType;
                    } else {
                        actionLayoutParams.type = phoneWindowType;
                    }
                } else {
                    actionLayoutParams.type = toastWindowType;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    actionLayoutParams.type = overlayWindowType;
                } else {
                    actionLayoutParams.type = systemAlertWindowType;
                }
            }
            actionLayoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so the targets never take key input from the app underneath.
            actionLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            actionLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            actionLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (lowPowerActionView == null) {
            lowPowerActionView = new ImageView(getContext());
            lowPowerActionView.setImageResource(R.drawable.icon_float_action_low_power);
        }
        if (closeActionView == null) {
            closeActionView = new ImageView(getContext());
            closeActionView.setImageResource(R.drawable.icon_float_action_close);
        }
        // One params object is changed between the two addView calls. The low power target enters
        // from the top, centered, and the close target enters from the bottom.
        actionLayoutParams.windowAnimations = R.style.FloatEnterTop;
        actionLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(lowPowerActionView, actionLayoutParams);
        actionLayoutParams.windowAnimations = R.style.FloatEnterBottom;
        actionLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(closeActionView, actionLayoutParams);
        actionsShown = true;
    }

    /**
     * Removes the targets, then checks whether the window was dropped within half a target's size.
     * On a hit it runs that action and returns false. It returns true if there was no hit or the
     * targets were not shown.
     */
    private boolean hideActionViews() {
        if (actionsShown) {
            windowManager.removeView(lowPowerActionView);
            windowManager.removeView(closeActionView);
            actionsShown = false;
            if (isOverlappingAction(lowPowerActionView, 0.5f)) {
                openLowPowerMode();
                EventTracker.trackKeyValue(getContext(), "手势悬浮窗", "点击入口", "手势悬浮窗省电模式");
                return false;
            } else if (isOverlappingAction(closeActionView, 0.5f)) {
                closeFloat();
                EventTracker.trackKeyValue(getContext(), "手势悬浮窗", "点击入口", "手势悬浮窗关闭");
                return false;
            }
        }
        return true;
    }


    /**
     * Compares the window's center, taken from layoutParams plus half its size, with the target's
     * center on screen. Both axis distances must be under offSet times the target's smaller side.
     * For example, a 120 by 120 target at (480, 100) has its center at (540, 160), and with offSet
     * 0.5 each distance must be below 60. A target with a zero screen coordinate on either axis
     * never matches.
     */
    private boolean isOverlappingAction(View actionView, float offSet) {
        if (actionView != null) {
            actionView.getLocationOnScreen(location);
            if (location[0] != 0 && location[1] != 0) {
                int x = layoutParams.x + getWidth() / 2;
                int y = layoutParams.y + getHeight() / 2;
                int w = actionView.getWidth();
                int h = actionView.getHeight();
                int dx = location[0] + w / 2;
                int dy = location[1] + h / 2;
                int value = Math.min(w, h);
                if (Math.abs(y - dy) < value * offSet && Math.abs(x - dx) < value * offSet) {
                    return true;
                }
            }
        }
        return false;
    }
}
