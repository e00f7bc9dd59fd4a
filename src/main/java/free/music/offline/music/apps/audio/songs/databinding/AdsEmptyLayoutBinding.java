/*
 * Wraps the layout R.layout.ads_empty_layout, whose only mapped view is its FrameLayout root. The
 * inflate() overloads go through DataBindingUtil, which inflates the layout and hands back the
 * binding for the new tree. bind() builds one directly from an existing view, but only if that
 * view's tag is "layout/ads_empty_layout_0". No binding variables exist, so the dirty flag only
 * records whether a rebind pass is pending.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;

public class AdsEmptyLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Null because no child view ids are mapped; mapBindings then fills only slot 0, the root.
     */
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;
    public final FrameLayout rootLayout;

    public AdsEmptyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // One slot, so element 0 is the root view itself.
        this.rootLayout = (FrameLayout) mapBindings(bindingComponent, root, 1, includes, viewsWithIds)[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The constructor ends with a pending rebind, which executeBindings later clears.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0x0) {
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

    public static AdsEmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil; it may be null if none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AdsEmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if DataBindingUtil returns a binding of another type
        // for this layout id.
        return (AdsEmptyLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.ads_empty_layout, root, attachToRoot, bindingComponent);
    }

    public static AdsEmptyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag makes equals false and leads to the exception below.
        if ("layout/ads_empty_layout_0".equals(view.getTag())) {
            return new AdsEmptyLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because no variables are declared, telling the caller nothing
        // was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
