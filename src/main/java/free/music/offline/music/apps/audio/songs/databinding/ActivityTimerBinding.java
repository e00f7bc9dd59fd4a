/*
 * Binds the timer screen's layout to a toolbar and two frame containers, with no data variables,
 * and keeps the FrameLayout root private. The constructor casts the four slots from mapBindings,
 * moves the root's tag to this binding and marks itself dirty. After that, dirtyFlags is set,
 * tested and cleared under the object's lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityTimerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout commonActivityLayout;
    public final FrameLayout timerContent;
    public final Toolbar toolbar;
    /**
     * Starts at -1, and the constructor's invalidateAll overwrites it with 1.
     */
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        sIncludes = null;
        // R.id.common_activity_layout takes slot 1 and becomes commonActivityLayout, a separate
        // field from rootLayout at slot 0.
        sViewsWithIds.put(R.id.common_activity_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.timer_content, 3);
    }

    public ActivityTimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots hold the root at 0 plus the three ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commonActivityLayout = (FrameLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timerContent = (FrameLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings runs, and again after each
        // invalidateAll.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityTimerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged for this layout reaches the throw.
        if ("layout/activity_timer_0".equals(view.getTag())) {
            return new ActivityTimerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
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
