/*
 * Binds the layout R.layout.dialog_alarm_edit_label: a LinearLayout root holding an EditText and
 * two TextViews. Either inflate() overload creates the tree and binding through DataBindingUtil.
 * bind() wraps an existing view, but only if its tag is "layout/dialog_alarm_edit_label_0". The
 * static table gives the EditText slot 1 and the TextViews slots 2 and 3. The constructor casts
 * each filled slot to its field. With no binding variables, the flag methods only show and clear a
 * pending rebind.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class DialogAlarmEditLabelBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final TextView dialogAlarmEditLabelCancel;
    public final EditText dialogAlarmEditLabelEdt;
    public final TextView dialogAlarmEditLabelOk;
    private long dirtyFlags;
    /**
     * Private; use getRoot() to reach this view.
     */
    private final LinearLayout rootLayout;

    public DialogAlarmEditLabelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Four slots: the root at 0 plus three ids; a view added with an id needs both a larger
        // count and a table entry.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.dialogAlarmEditLabelCancel = (TextView) bindings[2];
        // The EditText is slot 1 in the static table, while the cancel and ok TextViews are 2 and
        // 3, so the casts here must keep those numbers.
        this.dialogAlarmEditLabelEdt = (EditText) bindings[1];
        this.dialogAlarmEditLabelOk = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this, the root no longer carries the tag bind() checks, so a second bind() on it
        // throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag becomes 0x1 and a rebind is scheduled.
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
            // Resets the flag; no views are updated because nothing is bound.
            this.dirtyFlags = 0;
        }
    }

    public static DialogAlarmEditLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAlarmEditLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the result; a different binding type for this layout id would throw
        // ClassCastException.
        return (DialogAlarmEditLabelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_alarm_edit_label, root, attachToRoot, bindingComponent);
    }

    public static DialogAlarmEditLabelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws, with the tag it found, for any tag but this one, null included.
        if ("layout/dialog_alarm_edit_label_0".equals(view.getTag())) {
            return new DialogAlarmEditLabelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot indices used by the constructor.
        sparseIntArray.put(R.id.dialog_alarm_edit_label_edt, 1);
        sparseIntArray.put(R.id.dialog_alarm_edit_label_cancel, 2);
        sparseIntArray.put(R.id.dialog_alarm_edit_label_ok, 3);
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
