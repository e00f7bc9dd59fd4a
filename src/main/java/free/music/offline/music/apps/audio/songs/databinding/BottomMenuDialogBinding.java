/*
 * Holds typed references to the four views of the layout tagged "layout/bottom_menu_dialog_0": a
 * LinearLayout root, two TextViews and a RecyclerView. The static table gives each child id a
 * slot, and the constructor casts the filled slots to fields. bind() checks the root tag before
 * building an instance. With no variables, the flag methods only report and clear a pending
 * rebind.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class BottomMenuDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final TextView btnCancel;
    private long dirtyFlags;
    /**
     * Private, so outside code reaches the root through getRoot() from ViewDataBinding.
     */
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView tvName;

    public BottomMenuDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Four slots: the root at 0 plus tvName, recyclerView and btnCancel at 1, 2 and 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        // Index 3 matches the entry for R.id.btnCancel in the static block; both must change
        // together.
        this.btnCancel = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag that bind() matched, so the same view cannot pass bind() again.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.tvName = (TextView) bindings[1];
        setRootTag(root);
        // Leaves the flag at 0x1 and requests a rebind pass.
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
            // Clearing to 0 is what makes hasPendingBindings return false afterwards.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static BottomMenuDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this exact tag is accepted; any other tag, or none, throws.
        if ("layout/bottom_menu_dialog_0".equals(view.getTag())) {
            return new BottomMenuDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot numbers used by the constructor casts.
        sparseIntArray.put(R.id.tvName, 1);
        sparseIntArray.put(R.id.recyclerView, 2);
        sparseIntArray.put(R.id.btnCancel, 3);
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
