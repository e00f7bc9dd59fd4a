/*
 * Binds the activity_full_screen layout, whose root frame holds an included controller layout with
 * a binding of its own, plus one image view listed by id. The constructor maps three slots,
 * registers the controller binding as contained by this one and then invalidates both.
 * Invalidation, the pending check and the rebind pass each deal with this binding's own flag first
 * and then pass on to the controller binding. bind() only accepts a root view tagged for this
 * layout.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityFullScreenBinding extends ViewDataBinding {
    /**
     * Sized to the three slots; the entry below says the view in slot 0 includes
     * layout_fullscreen_controller, whose binding is placed in slot 1.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_fullscreen_controller"}, new int[]{1}, new int[]{R.layout.layout_fullscreen_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 2);
    }
    public final LayoutFullscreenControllerBinding fullscreenController;
    public final FrameLayout container;
    public final ImageView thumb;
    private long mDirtyFlags;

    public ActivityFullScreenBinding(DataBindingComponent bindingComponent, View view) {
        // 1 matches the one contained binding, the controller.
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.fullscreenController = (LayoutFullscreenControllerBinding) bindings[1];
        // Makes this binding the container of the controller binding, so rebind requests from the
        // controller are routed through this one.
        setContainedBinding(this.fullscreenController);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.thumb = (ImageView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is bit 1, one place above the single contained binding, where the bindings without
            // includes in this package use 1; any nonzero value reads as pending.
            this.mDirtyFlags = 2;
        }
        // Forwarding the invalidation makes the controller rebind in the same pass instead of
        // keeping its previous state.
        this.fullscreenController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flag is zero; the lock is already released before
        // the controller is asked.
        return this.fullscreenController.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // Its own flag is cleared before the controller is handed to executeBindingsOn(...) outside the lock.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.fullscreenController);
    }

    public static ActivityFullScreenBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, reaches the exception below.
        if ("layout/activity_full_screen_0".equals(view.getTag())) {
            return new ActivityFullScreenBinding(bindingComponent, view);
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
