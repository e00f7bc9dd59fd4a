/*
 * Binds the include_play_page_controller layout: the time labels, seek bar, mode, previous, play
 * and next buttons, a progress bar and a playing icon. Instances come only from bind, which
 * accepts a view carrying this layout's marker tag and runs the constructor to map all ten ids.
 * The binding applies no data of its own; callers read the fields and set values on the views,
 * while the dirty flag just tracks a pending rebind.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class PlayPageControllerBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten ids take slots 1 to 10. iv_play at 8 becomes playButton, while play_btn at 6 is a
        // different view, the FrameLayout playButtonFrame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.sb_progress, 2);
        sViewsWithIds.put(R.id.tv_total_time, 3);
        sViewsWithIds.put(R.id.iv_mode, 4);
        sViewsWithIds.put(R.id.iv_prev, 5);
        sViewsWithIds.put(R.id.play_btn, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.iv_next, 9);
        sViewsWithIds.put(R.id.iv_playing, 10);
    }

    public final ImageView modeButton;
    public final ImageView nextButton;
    public final ImageView playButton;
    public final ImageView playingIcon;
    public final ImageView prevButton;
    private final LinearLayout rootLayout;

    public final FrameLayout playButtonFrame;
    public final ProgressBar progressBar;
    public final SeekBar progressSeekBar;
    public final TextView currentTimeText;
    public final TextView totalTimeText;
    private long mDirtyFlags = -1L;

    public PlayPageControllerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 is the ten ids plus the root LinearLayout at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.modeButton = (ImageView) bindings[4];
        this.nextButton = (ImageView) bindings[9];
        this.playButton = (ImageView) bindings[8];
        this.playingIcon = (ImageView) bindings[10];
        this.prevButton = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playButtonFrame = (FrameLayout) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.progressSeekBar = (SeekBar) bindings[2];
        this.currentTimeText = (TextView) bindings[1];
        this.totalTimeText = (TextView) bindings[3];
        setRootTag(root);
        // Runs after every field assignment and the root tag; it schedules the first rebind, which
        // here only zeroes mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlayPageControllerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal the string shown exactly. A null tag makes equals return false, so it
        // throws too.
        if (!"layout/include_play_page_controller_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new PlayPageControllerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change report never asks for a rebind.
        return false;
    }
}
