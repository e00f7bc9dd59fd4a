/*
 * Binds the layout R.layout.dialog_permission: a LinearLayout root with four TextViews. The
 * inflate() overloads build the tree through DataBindingUtil. bind() wraps an existing view only
 * if its tag is "layout/dialog_permission_0". The static table numbers the TextView ids 1 to 4,
 * and the constructor casts the matching slots of the array that mapBindings fills. No binding
 * variables exist, so the dirty flag only records a pending rebind until executeBindings clears
 * it.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class DialogPermissionBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final TextView dialogPermissionCancel;
    public final TextView dialogPermissionContent;
    public final TextView dialogPermissionOk;
    public final TextView dialogPermissionTitle;
    private long dirtyFlags;
    /**
     * Private; reached through getRoot().
     */
    private final LinearLayout rootLayout;

    public DialogPermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Five slots: the root at 0 plus the four ids of the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        // Index 3 holds the cancel view, 2 the content, 4 ok and 1 the title; these follow the
        // table and must change together with it.
        this.dialogPermissionCancel = (TextView) bindings[3];
        this.dialogPermissionContent = (TextView) bindings[2];
        this.dialogPermissionOk = (TextView) bindings[4];
        this.dialogPermissionTitle = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root loses the tag bind() checks, so calling bind() on it again throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled pass runs.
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
            // Clears the flag; no view is written because there are no variables.
            this.dirtyFlags = 0;
        }
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if a different binding type comes back.
        return (DialogPermissionBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_permission, root, attachToRoot, bindingComponent);
    }

    public static DialogPermissionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other or missing tag leads to the exception, which includes the tag it found.
        if ("layout/dialog_permission_0".equals(view.getTag())) {
            return new DialogPermissionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot numbers 1 to 4 used by the constructor casts.
        sparseIntArray.put(R.id.dialog_permission_title, 1);
        sparseIntArray.put(R.id.dialog_permission_content, 2);
        sparseIntArray.put(R.id.dialog_permission_cancel, 3);
        sparseIntArray.put(R.id.dialog_permission_ok, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since there are no observable fields to watch.
        return false;
    }
}
