/*
 * Binds the holder_search_record layout, a title text and a remove image under a private
 * LinearLayout root. Both inflate and bind reach the constructor, which reads the two children
 * from mapBindings by slot, records the binding on the root and requests a first rebind that only
 * clears the dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class SearchRecordHolderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // tv_title is slot 1 and iv_remove is slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_remove, 2);
    }

    public final ImageView removeButton;
    private final LinearLayout rootLayout;

    public final TextView titleView;
    private long mDirtyFlags = -1L;

    public SearchRecordHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 3; bindings[2] is cast to ImageView for removeButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.removeButton = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        setRootTag(root);
        // After this call, hasPendingBindings is true until executeBindings runs.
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
            // A nonzero value means a rebind is still pending.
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

    public static SearchRecordHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchRecordHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates holder_search_record and returns its binding, attaching the view to root only
        // when attachToRoot is true.
        return (SearchRecordHolderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_search_record, root, attachToRoot, bindingComponent);
    }

    public static SearchRecordHolderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The marker is the layout name with the _0 suffix; a different or null tag throws.
        if (!"layout/holder_search_record_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new SearchRecordHolderBinding(bindingComponent, view);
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
