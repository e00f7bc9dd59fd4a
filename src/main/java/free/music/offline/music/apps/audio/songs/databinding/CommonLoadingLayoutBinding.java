/*
 * Binds the layout tagged "layout/common_loading_layout_0", whose only mapped view is its
 * LinearLayout root. bind() checks the tag, and the constructor maps the root into a one-slot
 * array. With no variables, the dirty flag only shows whether a rebind is pending.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class CommonLoadingLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Null: there are no child ids to map, so only the root is captured.
     */
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;
    public final LinearLayout rootLayout;

    public CommonLoadingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // An array of size 1 whose element 0 is the root.
        this.rootLayout = (LinearLayout) mapBindings(bindingComponent, root, 1, includes, viewsWithIds)[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind right after construction.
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
            // Clears the flag; nothing else is bound because there are no variables.
            this.dirtyFlags = 0;
        }
    }

    public static CommonLoadingLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws with the found tag in the message if it differs or is null.
        if ("layout/common_loading_layout_0".equals(view.getTag())) {
            return new CommonLoadingLayoutBinding(bindingComponent, view);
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
