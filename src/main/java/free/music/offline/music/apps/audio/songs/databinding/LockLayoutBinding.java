/*
 * Wraps the lock_layout view tree, whose root is a DragLockView, exposing that root and five child
 * views as final fields. Its flow matches the other bindings here: the ids are mapped into slots,
 * the fields are cast from those slots, the root tag is cleared and a rebind is requested. Apart
 * from the tag check in bind, nothing happens at runtime except setting and clearing the single
 * dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class LockLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Five ids take slots 1 to 5, and slot 0 is the root, which gives the size of 6 passed to
        // mapBindings.
        viewIdMap.put(R.id.main_layout, 1);
        viewIdMap.put(R.id.left, 2);
        viewIdMap.put(R.id.right, 3);
        viewIdMap.put(R.id.open_tv, 4);
        viewIdMap.put(R.id.remove_tv, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView left;
    public final android.widget.FrameLayout mainLayout;
    public final android.widget.TextView openTv;
    public final android.widget.TextView removeTv;
    public final android.widget.ImageView right;
    public final free.music.offline.music.apps.audio.songs.widget.DragLockView rootView;

    public LockLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIdMap);
        this.left = (android.widget.ImageView) bindings[2];
        this.mainLayout = (android.widget.FrameLayout) bindings[1];
        this.openTv = (android.widget.TextView) bindings[4];
        this.removeTv = (android.widget.TextView) bindings[5];
        this.right = (android.widget.ImageView) bindings[3];
        // The root is cast to the custom DragLockView. If the layout's root element is changed to
        // another view type, construction throws ClassCastException.
        this.rootView = (free.music.offline.music.apps.audio.songs.widget.DragLockView) bindings[0];
        // Clears the layout tag so that a later bind on this view is rejected.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to the single bit 1, not back to -1. It then calls requestRebind, which
     * schedules executeBindings instead of running it inside this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending. This covers both the initial -1 and the 1 set
            // by invalidateAll.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LockLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from some other layout, or one already bound, fails here with a
        // RuntimeException.
        if (!"layout/lock_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing can be bound through this binding, so the answer is always false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
