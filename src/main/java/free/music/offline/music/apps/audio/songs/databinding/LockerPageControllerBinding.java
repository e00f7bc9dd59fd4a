/*
 * Holds the views of the locker_page_controller layout: the title, the current and total time
 * labels, a seek bar, previous and next buttons, and a play control made of a FrameLayout, a
 * ProgressBar and an ImageView. Construction fills a ten-slot array from the id table and assigns
 * the fields from it. The root LinearLayout is kept private. The dirty-flag methods only mark and
 * clear a pending pass, since the layout has no variables.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class LockerPageControllerBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Nine ids occupy slots 1 to 9, and the root occupies slot 0, so the array size is 10.
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_current_time, 2);
        viewIdMap.put(R.id.sb_progress, 3);
        viewIdMap.put(R.id.tv_total_time, 4);
        viewIdMap.put(R.id.iv_prev, 5);
        viewIdMap.put(R.id.play_btn, 6);
        viewIdMap.put(R.id.progress, 7);
        viewIdMap.put(R.id.iv_play, 8);
        viewIdMap.put(R.id.iv_next, 9);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView nextBtn;
    public final android.widget.ImageView playBtn;
    public final android.widget.FrameLayout playButton;
    public final android.widget.ImageView prevBtn;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.SeekBar progressSeekBar;
    public final android.widget.TextView currentTime;
    public final android.widget.TextView title;
    public final android.widget.TextView totalTime;
    /**
     * The root is private, so outside code reaches it through getRoot().
     */
    private final android.widget.LinearLayout mboundView0;

    public LockerPageControllerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIdMap);
        this.nextBtn = (android.widget.ImageView) bindings[9];
        this.playBtn = (android.widget.ImageView) bindings[8];
        this.prevBtn = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root tag mid-sequence is harmless, because the remaining fields read from
        // the array that has already been built.
        this.mboundView0.setTag(null);
        this.playButton = (android.widget.FrameLayout) bindings[6];
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.progressSeekBar = (android.widget.SeekBar) bindings[3];
        this.currentTime = (android.widget.TextView) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        this.totalTime = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flag under the lock before requesting the rebind, so the scheduled
                // pass sees the new value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while the first pass or a later invalidation has not yet been executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound variables; only the dirty flags are cleared.
        long dirtyFlags = 0;
        // The flag is copied and zeroed in one locked step, so invalidations from other threads
        // are not lost between the read and the write.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LockerPageControllerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is compared against a fixed string, so a null tag falls through to the exception
        // rather than causing a null-pointer error.
        if (!"layout/locker_page_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockerPageControllerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
