/*
 * Wraps the recom_ads_layout, whose only mapped view is a FrameLayout root with no tagged
 * children. Code can either inflate the layout through this class or bind a view that is already
 * inflated. In both cases, the root's tag must be this layout's tag, which is cleared once the
 * binding exists. Since there are no variables and no child fields, the dirty flag is the only
 * state.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class RecomAdsLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no child ids are mapped. mapBindings records only the root, which is why the
     * array size below is 1.
     */
    private static final android.util.SparseIntArray viewIdMap = null;
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout rootLayout;

    public RecomAdsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With a size of 1, the array holds just slot 0, the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIdMap);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag makes a second bind on this root throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which only resets the flag set just above.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses DataBindingUtil's current default component for the two-argument overload.
     */
    public static RecomAdsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RecomAdsLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching. Following LayoutInflater's rules, the
        // root's layout_ attributes are therefore not turned into LayoutParams, and the caller
        // must supply them when adding the view. The result goes through bind, so the tag check
        // runs here too.
        return bind(inflater.inflate(R.layout.recom_ads_layout, null, false), bindingComponent);
    }
    public static RecomAdsLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // If the inflated root lacks this tag, inflate fails with this exception.
        if (!"layout/recom_ads_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecomAdsLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
