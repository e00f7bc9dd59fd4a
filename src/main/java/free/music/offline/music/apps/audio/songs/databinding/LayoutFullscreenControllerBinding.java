/*
 * Collects the twenty-one views of the layout_fullscreen_controller layout into typed fields: the
 * FrameLayout root; top, bottom, completion and center containers; back, share, add-to-list,
 * replay, favorites, lock, previous, play and next image buttons; title, current-time and
 * total-time texts; a SeekBar; two ProgressBars; and a status holder view. The static table gives
 * each id a slot from 1 to 20, mapBindings fills a 21-slot array whose slot 0 is the root, and the
 * constructor casts every slot once. No variables are bound, so the dirty-flag cycle only tracks
 * whether a rebind is pending. Instances come from bind on a root tagged
 * "layout/layout_fullscreen_controller_0", because this class defines no inflate method.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LayoutFullscreenControllerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1, so a pass is pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public final LinearLayout bottomContainer;

    /**
     * Slot 11, from the view with id bottom_progress.
     */
    public final ProgressBar bottomProgress;

    public final LinearLayout centerContainer;

    public final LinearLayout completeContainer;

    /**
     * Slot 0, the root itself; its layout tag is cleared in the constructor.
     */
    public final FrameLayout rootLayout;

    public final ImageView addListButton;

    public final ImageView backButton;

    public final ImageView favoritesButton;

    public final ImageView lockButton;

    public final ImageView nextButton;

    public final ImageView playButton;

    public final ImageView prevButton;

    public final ImageView replayButton;

    public final ImageView shareButton;

    /**
     * Slot 20, from the view with id progress. It has the same type as bottomProgress, so swapping
     * their indexes would not fail any cast and would silently bind the wrong bar.
     */
    public final ProgressBar loadingProgress;

    /**
     * Slot 9, which sits between the current-time text (8) and the total-time text (10).
     */
    public final SeekBar progressSeekBar;

    /**
     * A plain View in slot 2, cast only to View.
     */
    public final View statusHolder;

    public final LinearLayout topContainer;

    public final TextView currentTimeText;

    public final TextView titleText;

    public final TextView totalTimeText;

    static {
        // The constructor reads these same numbers, so inserting an id in the middle of the table
        // means renumbering every later slot and raising the array size of 21.
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.status_holder, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_share, 5);
        sViewsWithIds.put(R.id.iv_add_list, 6);
        sViewsWithIds.put(R.id.bottom_container, 7);
        sViewsWithIds.put(R.id.tv_current_time, 8);
        sViewsWithIds.put(R.id.sb_progress, 9);
        sViewsWithIds.put(R.id.tv_total_time, 10);
        sViewsWithIds.put(R.id.bottom_progress, 11);
        sViewsWithIds.put(R.id.complete_container, 12);
        sViewsWithIds.put(R.id.iv_replay, 13);
        sViewsWithIds.put(R.id.iv_favorites, 14);
        sViewsWithIds.put(R.id.iv_lock, 15);
        sViewsWithIds.put(R.id.center_container, 16);
        sViewsWithIds.put(R.id.iv_prev, 17);
        sViewsWithIds.put(R.id.iv_play, 18);
        sViewsWithIds.put(R.id.iv_next, 19);
        sViewsWithIds.put(R.id.progress, 20);
    }

    public LayoutFullscreenControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 21 = the root plus twenty ids; a smaller length would leave the higher slots out of the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.bottomContainer = (LinearLayout) bindings[7];
        this.bottomProgress = (ProgressBar) bindings[11];
        this.centerContainer = (LinearLayout) bindings[16];
        this.completeContainer = (LinearLayout) bindings[12];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout tag once mapping has used it; bind on this same view afterwards
        // throws.
        this.rootLayout.setTag(null);
        this.addListButton = (ImageView) bindings[6];
        this.backButton = (ImageView) bindings[3];
        this.favoritesButton = (ImageView) bindings[14];
        this.lockButton = (ImageView) bindings[15];
        this.nextButton = (ImageView) bindings[19];
        this.playButton = (ImageView) bindings[18];
        this.prevButton = (ImageView) bindings[17];
        this.replayButton = (ImageView) bindings[13];
        this.shareButton = (ImageView) bindings[5];
        this.loadingProgress = (ProgressBar) bindings[20];
        this.progressSeekBar = (SeekBar) bindings[9];
        this.statusHolder = (View) bindings[2];
        this.topContainer = (LinearLayout) bindings[1];
        this.currentTimeText = (TextView) bindings[8];
        this.titleText = (TextView) bindings[4];
        this.totalTimeText = (TextView) bindings[10];
        setRootTag(root);
        // Queues the first pass only after all twenty-one fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with bit 0 alone.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while either the initial -1 or the 1 from invalidateAll remains.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap happens under the lock, so a concurrent invalidateAll is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static LayoutFullscreenControllerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly; otherwise a RuntimeException reports the tag it found.
        if (!"layout/layout_fullscreen_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFullscreenControllerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
