/*
 * A pull-down curtain layered over its host: it inflates a panel of hot search words, keeps it
 * scrolled up out of sight by its own height, and slides it open or shut with a Scroller. The
 * slide happens when the rope view is dragged or tapped, or when toggle is called. Hot words come
 * from a HotWordLoader started during inflation, and only a successful result binds them to a
 * HotWordCardBinder and lets toggle act. isOpen, isAnimating and curtainHeight are shared by the
 * touch handler, toggle and computeScroll, and touches are ignored while an animation runs. Rope
 * visibility depends on an interval in hours stored in preferences, and detaching cancels pending
 * messages and the loader callback.
 */
package free.music.offline.music.apps.audio.songs.search.lockhotword.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import free.music.offline.business.utils.RopeView;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.locker.util.AnimatorUtils;
import free.music.offline.music.apps.audio.songs.net.model.HotWordsResponse;
import free.music.offline.music.apps.audio.songs.search.lockhotword.HotWordLoader;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;

import java.lang.ref.WeakReference;

public class CurtainView extends RelativeLayout implements View.OnTouchListener, HotWordLoader.OnHotWordsLoadedListener {

    /**
     * Static, so the rapid-click window in isRapidClick is shared by every CurtainView instance.
     */
    private static long lastClickTime;

    private Context context;
    private static String TAG = CurtainView.class.getSimpleName();

    private LinearLayout contentLayout;
    private LinearLayout curtainLayout;
    private RopeView ropeView;
    private View statusBarView;
    private LayoutInflater inflater;
    private WeakHandler handler;

    private HotWordCardBinder hotWordAdapter;
    private HotWordLoader hotWordLoader;

    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;
    private int touchDownY;
    private int touchMoveY;
    private int dragDistance;
    private int touchUpY;
    /**
     * Measured height of the curtain panel; a scrollY equal to it is the closed position, and a
     * scrollY of 0 is fully open.
     */
    private int curtainHeight;

    private int showTimes;

    private ScrollListener scrollListener;
    private Scroller scroller;

    private boolean isOpen;
    /**
     * Set when a Scroller animation starts and cleared by computeScroll once it finishes; onTouch
     * ignores all events while it is true.
     */
    private boolean isAnimating;
    private boolean isDragging;
    private boolean hasHotWords;
    private boolean adsEnabled;
    private boolean showAds;
    private boolean showSearch;

    private String adsUrl;
    private int openDuration;
    private int closeDuration;

    private long lastShowTime;

    public CurtainView(Context context) {
        super(context);
        screenWidth = 0;
        screenHeight = 0;
        touchDownY = 0;
        touchMoveY = 0;
        dragDistance = 0;
        touchUpY = 0;
        curtainHeight = 0;

        isOpen = false;
        isAnimating = false;
        isDragging = false;

        openDuration = 1000;
        closeDuration = 1000;

        init(context);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = 0;
        screenHeight = 0;
        touchDownY = 0;
        touchMoveY = 0;
        dragDistance = 0;
        touchUpY = 0;
        curtainHeight = 0;

        isOpen = false;
        isAnimating = false;
        isDragging = false;

        openDuration = 1000;
        closeDuration = 1000;

        init(context);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = 0;
        screenHeight = 0;
        touchDownY = 0;
        touchMoveY = 0;
        dragDistance = 0;
        touchUpY = 0;
        curtainHeight = 0;

        isOpen = false;
        isAnimating = false;
        isDragging = false;

        openDuration = 1000;
        closeDuration = 1000;

        init(context);
    }

    public void setOnScroller(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        public void onOpenChanged(boolean isFullyOpen);
    }

    private void init(Context context) {
        this.context = context;
        handler = new WeakHandler(this);
        adsUrl = PreferenceUtils.getString("HOT_WORD_ADS_URL", "http://www.searchthis.com/web?mgct=sb&o=PARTNER_ID&q={query}");
        showAds = PreferenceUtils.getBoolean("HOT_WORD_ADS", false);
        // When the status bar is hidden, the spacer gets zero height, except on Samsung devices
        // from Android M upward, which keep the real height; onFinishInflate applies this value to
        // the spacer view.
        if (PreferenceUtils.getBoolean("HIDE_STATUS_BAR", false)) {
            if (AppUtils.isSamsungDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarHeight = ScreenUtils.getStatusBarHeight();
            } else {
                statusBarHeight = 0;
            }
        } else {
            statusBarHeight = ScreenUtils.getStatusBarHeight();
        }
        scroller = new Scroller(context);

        screenWidth = ScreenUtils.getScreenHeight();

        screenHeight = ScreenUtils.getScreenWidth();

        setBackgroundColor(Color.argb(0, 0, 0, 0));
        inflater = LayoutInflater.from(this.context);
        adsEnabled = PreferenceUtils.getBoolean("HOT_WORD_ADS", false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final View view = inflater.inflate(R.layout.view_curtain, null);
        statusBarView = view.findViewById(R.id.view_status_bar);
        statusBarView.getLayoutParams().height = statusBarHeight;
        statusBarView.setLayoutParams(statusBarView.getLayoutParams());
        curtainLayout = (LinearLayout) view.findViewById(R.id.ll_curtain);

        contentLayout = (LinearLayout) view.findViewById(R.id.ll_curtain_content);
        setupHotWords();

        // Heights are only known after layout, so the reading is posted. The view then scrolls up
        // by the height to start closed, or by five times a height under 500 px; for example, 100
        // px gives a scroll of 500.
        curtainLayout.post(new Runnable() {
            @Override
            public void run() {
                curtainHeight = curtainLayout.getHeight();
                if (curtainHeight < 500) {
                    scrollTo(0, curtainHeight * 5);
                } else {
                    scrollTo(0, curtainHeight);
                }
                Logger.info(TAG, "onFinishInflate: " + curtainHeight);
            }
        });

        ropeView = (RopeView) view.findViewById(R.id.img_curtain_rope);
        RelativeLayout.LayoutParams ropeViewLayoutParams = (RelativeLayout.LayoutParams) ropeView.getLayoutParams();
        // The rope sits at the right edge, with a right margin of 7% of screenHeight and a top
        // margin of negative 36dp, so it rises above the panel's top.
        ropeViewLayoutParams.rightMargin = (int) (screenHeight * 0.07);
        ropeViewLayoutParams.topMargin = (int) -getResources().getDimension(R.dimen.common_size_36dp);
        ropeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ropeView.setLayoutParams(ropeViewLayoutParams);
        addView(view);
        // Only when the HOT_WORD_ADS preference is set is the rope shown and able to receive
        // touches; otherwise it is removed from layout.
        if (PreferenceUtils.getBoolean("HOT_WORD_ADS", false)) {
            updateRopeVisibility();
            ropeView.setOnTouchListener(this);
        } else {
            ropeView.setVisibility(GONE);
        }
    }

    private void setupHotWords() {
        hotWordLoader = new HotWordLoader();
        // The load result arrives on the main thread after this method returns, so hotWordAdapter
        // is assigned before onHotWordsLoaded can use it.
        hotWordLoader.setListener(this);
        hotWordLoader.load(context);
        View view = inflateView(R.layout.hot_word_search_item);
        if (view != null) {
            hotWordAdapter = new HotWordCardBinder(context, view, adsUrl);
            hotWordAdapter.setLayoutStyle(2);
            hotWordAdapter.setSearchBoxEnabled(showAds);
            replaceContentView(view, 0);
        }
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    private View inflateView(int layoutId) {
        return inflater.inflate(layoutId, null);
    }

    /**
     * Replaces the child at index: any existing child there is removed first, and a null view
     * leaves the slot empty.
     */
    private void replaceContentView(View view, int index) {

        if (contentLayout.getChildAt(index) != null) {
            contentLayout.removeViewAt(index);
        }
        if (view != null) {
            contentLayout.addView(view, index);
        }
    }

    @Override
    public void onHotWordsLoaded(int resultCode, HotWordsResponse hotWordsResponse) {
        // Only code 200 acts; 403 or 404 leave hasHotWords false, so toggle stays inert and
        // visibility is not changed here.
        if (resultCode == 200) {
            hasHotWords = true;
            hotWordAdapter.bindData(hotWordsResponse);
            // Binding words changes the panel height, so the height is re-measured after layout
            // and the closed offset is reapplied before the view is made visible.
            curtainLayout.post(new Runnable() {
                @Override
                public void run() {
                    curtainHeight = curtainLayout.getHeight();
                    if (curtainHeight < 500) {
                        scrollTo(0, curtainHeight * 5);
                    } else {
                        scrollTo(0, curtainHeight);
                    }
                    CurtainView.this.setVisibility(VISIBLE);
                    Logger.info(TAG, "onHotWordLoadFinished: " + curtainHeight);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending delayed rope messages and detaches from the loader, so a late message or
        // response does not reach a detached view.
        handler.removeCallbacksAndMessages(null);
        curtainLayout.removeCallbacks(null);
        ropeView.recycleBitmap();
        if (hotWordLoader != null) {
            hotWordLoader.clearListener();
        }
    }


    /**
     * Forwards message 1 to startRopeSwing and updateRopeVisibility on the weakly held owner, and
     * ignores messages once that reference is cleared. A null owner is rejected at construction.
     */
    public class WeakHandler extends Handler {

        private WeakReference ownerRef = null;

        public WeakHandler(Object owner) {
            if (owner == null) {
                throw new NullPointerException();
            }
            ownerRef = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object ref = ownerRef.get();
            if (ref != null) {
                switch (msg.what) {
                    case 1:
                        ((CurtainView) ref).startRopeSwing();
                        ((CurtainView) ref).updateRopeVisibility();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Notifies the scroll listener based on the start position: starting at 0 means the curtain is
     * closing (false), starting at curtainHeight means it is opening (true), and any other start
     * sends nothing. The Scroller then starts, and invalidate leads to computeScroll.
     */
    private void animateScroll(int startY, int dy, int d) {
        isAnimating = true;
        if (scrollListener != null) {
            if (startY == 0) {
                scrollListener.onOpenChanged(false);
            } else if (startY == curtainHeight) {
                scrollListener.onOpenChanged(true);
            }
        }
        scroller.startScroll(0, startY, 0, dy, d);
        invalidate();
    }


    /**
     * Same animation, but the listener always gets the caller's isFullyOpen flag; onTouch uses
     * this overload because a drag release can start anywhere between 0 and curtainHeight.
     */
    private void animateScroll(int startY, int dy, int d, boolean isFullyOpen) {
        isAnimating = true;
        if (scrollListener != null) {
            scrollListener.onOpenChanged(isFullyOpen);
        }
        scroller.startScroll(0, startY, 0, dy, d);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current offset and posts another invalidate to keep
        // frames coming. When the Scroller finishes, isAnimating drops back to false and onTouch
        // accepts events again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            isAnimating = true;
        } else {
            isAnimating = false;
        }
        super.computeScroll();
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isAnimating) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    touchDownY = (int) event.getRawY();
                    int touchDownX = (int) event.getX();
                    touchDownX = touchDownY - touchDownX;
                    // Consume the down event so that move and up events follow
                    return true;
                case MotionEvent.ACTION_MOVE:
                    isDragging = true;
                    touchMoveY = (int) event.getRawY();
                    dragDistance = touchMoveY - touchDownY;
                    // A negative distance means the finger moved up: an open curtain follows it,
                    // with scrollY equal to the distance, as long as that stays within the panel
                    // bottom. A positive distance means the finger moved down: a closed curtain
                    // reveals that many pixels; for example, curtainHeight 600 and a 200 px drag
                    // give scrollY 400.
                    if (dragDistance < 0) {
                        if (isOpen) {
                            if (Math.abs(dragDistance) <= (curtainLayout.getBottom() - 0)) {
                                scrollTo(0, -dragDistance);
                            }
                        }
                    } else {
                        if (!isOpen && dragDistance <= curtainHeight) {
                            scrollTo(0, curtainHeight - dragDistance);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    touchUpY = (int) event.getRawY();
                    // Movement under 10 px between down and up counts as a tap and goes through
                    // toggle, including its rapid-click and hot-word checks.
                    if (Math.abs(touchUpY - touchDownY) < 10) {
                        toggle();
                    } else {
                        // A release past half the height completes the move; otherwise the curtain
                        // snaps back. For example, with curtainHeight 600, a 350 px downward drag
                        // exceeds 300, so a closed curtain animates from scrollY 250 by -250 to
                        // open.
                        if (touchDownY > touchUpY) {
                            if (isOpen) {
                                if (Math.abs(dragDistance) > (curtainHeight / 2)) {
                                    animateScroll(getScrollY(), curtainHeight - getScrollY(), openDuration, false);
                                    isOpen = false;
                                } else {
                                    animateScroll(getScrollY(), -getScrollY(), openDuration, false);
                                    isOpen = true;
                                }
                            }
                        } else if (!isOpen) {
                            if (dragDistance > (curtainHeight / 2)) {
                                animateScroll(getScrollY(), -getScrollY(), openDuration, true);
                                isOpen = true;
                            } else {
                                animateScroll(getScrollY(), (curtainHeight - getScrollY()), openDuration, false);
                                isOpen = false;
                            }
                        }
                        // After a release that leaves the curtain open, the listener is told
                        // again, and shouldShowRope(true) records the current time in preferences.
                        if (scrollListener != null) {
                            if (isOpen) {
                                scrollListener.onOpenChanged(isOpen);
                                shouldShowRope(true);
                            }
                        }
                    }
                    break;
            }
        }
        // Only a down event outside an animation is consumed; move and up events return false.
        return false;
    }

    /**
     * Ignored for rapid repeats and until hot words have loaded. Closing also schedules message 1
     * after the animation's duration, replacing any pending one, so the rope swings and its
     * visibility is refreshed once the curtain is up. Opening records the rope show time.
     */
    public void toggle() {
        if (!isRapidClick()) {
            if (hasHotWords) {
                curtainHeight = curtainLayout.getHeight();
                if (isOpen) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, openDuration);
                    animateScroll(0, curtainHeight, openDuration);
                } else {
                    shouldShowRope(true);
                    animateScroll(curtainHeight, -curtainHeight, closeDuration);
                }
                isOpen = !isOpen;
            }
        }
    }

    private void startRopeSwing() {
        if (ropeView != null && ropeView.isShown()) {
            ropeView.startSwing();
        }
    }

    public void stopRopeSwing() {
        if (ropeView != null && ropeView.isShown()) {
            ropeView.spin();
        }
    }

    /**
     * Fades the rope in when shouldShowRope allows it and fades it out to GONE otherwise, without
     * touching the stored time.
     */
    public void updateRopeVisibility() {
        if (ropeView != null) {
            if (shouldShowRope(false)) {
                AnimatorUtils.fadeInView(ropeView, 0.0F, 1.0F, View.VISIBLE);
            } else {
                AnimatorUtils.fadeOutView(ropeView, 1.0F, 0.0F, View.GONE);
            }
        }
    }

    /**
     * Reads the interval in hours from search_show_time (default 1) and the last stored show time
     * (default 0). When TimeUtils.hasElapsed reports that the interval has passed, it returns true
     * and, if updateUsageTime is set, stores the current time, which restarts the interval.
     * updateRopeVisibility only checks, passing false.
     */
    private boolean shouldShowRope(boolean updateUsageTime) {
        showTimes = PreferenceUtils.getInt("search_show_time", 1);
        lastShowTime = PreferenceUtils.getLong("SHOW_SEARCH_ROPE_TIME", 0L);
        if (TimeUtils.hasElapsed(lastShowTime, TimeUtils.hoursToMillis(showTimes))) {
            if (updateUsageTime) {
                PreferenceUtils.putLong("SHOW_SEARCH_ROPE_TIME", System.currentTimeMillis());
            }
            return true;
        }
        return false;
    }

    // A click within 500 ms of the last accepted one counts as rapid and is not recorded
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // A zero or negative gap, such as after the clock is set back, is not rapid and resets the
        // reference time.
        boolean isFastClick = (0 < elapsedTime && elapsedTime < 500);
        if (!isFastClick) {
            lastClickTime = currentTime;
        }
        return isFastClick;
    }
}
