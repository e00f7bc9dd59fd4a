/*
 * Binds the item_flow layout, whose root is a single TextView exposed as textView. Both inflate
 * and bind end in the constructor, which resolves that view and schedules a first rebind. Nothing
 * is bound from data, so executeBindings only clears the pending flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class FlowItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no child view carries an id to bind; only the root is resolved.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView textView;
    private long mDirtyFlags = -1L;

    public FlowItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With one slot, bindings[0] is the root itself, so textView and the root are the same
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        // Drops the layout marker tag, so the view's plain tag no longer holds it.
        this.textView.setTag(null);
        setRootTag(root);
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
            // True right after construction: mDirtyFlags starts at -1 and invalidateAll sets it to
            // 1, and only executeBindings brings it back to 0.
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

    public static FlowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FlowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated view is added to root; in either case the returned
        // binding is for the inflated layout.
        return (FlowItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_flow, root, attachToRoot, bindingComponent);
    }

    public static FlowItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_flow_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FlowItemBinding(bindingComponent, view);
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
