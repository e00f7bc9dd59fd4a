/*
 * Holds typed references to seven views of the layout tagged "layout/common_recycler_0": a
 * FrameLayout root, a second FrameLayout, three LinearLayouts, a RecyclerView and a TextView. The
 * static table gives each child id a slot index. The constructor lets mapBindings fill an array of
 * that size and casts each slot to its field. bind() guards construction with the tag check. No
 * variables exist, so the flag methods only mark and clear a pending rebind.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class CommonRecyclerBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final RecyclerView commonRecycler;
    public final FrameLayout dlBtn;
    private long dirtyFlags;
    /**
     * Private root; callers use getRoot() instead.
     */
    private final FrameLayout rootLayout;
    public final LinearLayout ringDlBtn;
    public final LinearLayout ringEmptyDlBtn;
    public final LinearLayout ringEmptyView;
    public final TextView ringRescan;

    public CommonRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Seven slots: the root at 0 and the six ids of the static block at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        // Casts follow the table, not field order: common_recycler is put at 3, so bindings[3] is
        // the RecyclerView, and ring_rescan at 6 is the TextView.
        this.commonRecycler = (RecyclerView) bindings[3];
        this.dlBtn = (FrameLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the root's tag means a second bind() on this view throws.
        this.rootLayout.setTag(null);
        this.ringDlBtn = (LinearLayout) bindings[2];
        this.ringEmptyDlBtn = (LinearLayout) bindings[5];
        this.ringEmptyView = (LinearLayout) bindings[4];
        this.ringRescan = (TextView) bindings[6];
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled executeBindings runs.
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
            // Resets the flag; with no variables there is nothing else to apply.
            this.dirtyFlags = 0;
        }
    }

    public static CommonRecyclerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this equals check and throws.
        if ("layout/common_recycler_0".equals(view.getTag())) {
            return new CommonRecyclerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Reordering or renumbering these entries requires the same change to the constructor's
        // indices.
        sparseIntArray.put(R.id.dl_btn, 1);
        sparseIntArray.put(R.id.ring_dl_btn, 2);
        sparseIntArray.put(R.id.common_recycler, 3);
        sparseIntArray.put(R.id.ring_empty_view, 4);
        sparseIntArray.put(R.id.ring_empty_dl_btn, 5);
        sparseIntArray.put(R.id.ring_rescan, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: the binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
