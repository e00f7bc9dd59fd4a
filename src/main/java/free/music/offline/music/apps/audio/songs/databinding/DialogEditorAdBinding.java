/*
 * Binds the layout R.layout.dialog_editor_ad: a LinearLayout root with a CheckBox and a Button.
 * Both inflate() overloads create the tree through DataBindingUtil. bind() wraps an existing view
 * only when its tag is "layout/dialog_editor_ad_0". The static table gives the CheckBox slot 1 and
 * the Button slot 2, and the constructor casts those slots from the array that mapBindings fills.
 * With no variables, the dirty-flag methods just mark and clear a pending rebind.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

public class DialogEditorAdBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final Button dialogEditorAdBtn;
    public final CheckBox editorAdCheckbox;
    private long dirtyFlags;
    /**
     * Private root; use getRoot().
     */
    private final LinearLayout rootLayout;

    public DialogEditorAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Three slots: the root plus the two mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        // The Button is slot 2 and the CheckBox slot 1 in the static table, so these casts must
        // keep those indices.
        this.dialogEditorAdBtn = (Button) bindings[2];
        this.editorAdCheckbox = (CheckBox) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind() relies on; binding this view a second time throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind.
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
            // Resets the flag; nothing else happens, since no variables exist.
            this.dirtyFlags = 0;
        }
    }

    public static DialogEditorAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component, possibly null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogEditorAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if another binding type is returned for this layout
        // id.
        return (DialogEditorAdBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_editor_ad, root, attachToRoot, bindingComponent);
    }

    public static DialogEditorAdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any other tag or a null tag.
        if ("layout/dialog_editor_ad_0".equals(view.getTag())) {
            return new DialogEditorAdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.editor_ad_checkbox, 1);
        sparseIntArray.put(R.id.dialog_editor_ad_btn, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: there is no variable to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
