/*
 * Binds the screen_lock_layout: a RelativeLayout root holding a custom ScreenLockViewPager and a
 * second RelativeLayout used as the drag area. The constructor maps three slots, casts them into
 * final fields, clears the root's layout tag and requests a first rebind. The remaining methods
 * manage only the dirty flag, because nothing is data-bound.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class ScreenLockLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Two ids take slots 1 and 2, and the root takes slot 0, giving the size of 3 below.
        viewIdMap.put(R.id.screen_lock_viewpager, 1);
        viewIdMap.put(R.id.rl_drag, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout dragLayout;
    public final android.widget.RelativeLayout rootLayout;
    public final free.music.offline.music.apps.audio.songs.locker.view.ScreenLockViewPager viewPager;

    public ScreenLockLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        // dragLayout is the view with id rl_drag.
        this.dragLayout = (android.widget.RelativeLayout) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The pager is cast to the custom ScreenLockViewPager, so the layout must declare that
        // class at this id or construction throws ClassCastException.
        this.viewPager = (free.music.offline.music.apps.audio.songs.locker.view.ScreenLockViewPager) bindings[1];
        setRootTag(root);
        // Called after every field is set, so the first scheduled pass never sees a half-built
        // binding.
        invalidateAll();
    }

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
        // The flag is read and zeroed under one lock, so a concurrent invalidation is not dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ScreenLockLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Passing a child view, a view from another layout or an already bound root ends in this
        // RuntimeException.
        if (!"layout/screen_lock_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenLockLayoutBinding(bindingComponent, view);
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
