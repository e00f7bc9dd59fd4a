/*
 * Binds the layout R.layout.dialog_alarm_del, whose root is a LinearLayout holding two TextViews
 * with ids. The inflate() overloads inflate through DataBindingUtil, the three-argument form using
 * the default component. bind() builds an instance from an existing view only when its tag is
 * "layout/dialog_alarm_del_0". The static table gives the two TextView ids slots 1 and 2, and the
 * constructor casts those slots. With no variables, the flag methods only report and clear a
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
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class DialogAlarmDelBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final TextView dialogAlarmDelCancel;
    public final TextView dialogAlarmDelOk;
    private long dirtyFlags;
    /**
     * Private root, exposed only through getRoot().
     */
    private final LinearLayout rootLayout;

    public DialogAlarmDelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Three slots: root, then the cancel and ok TextViews at 1 and 2 per the static table.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.dialogAlarmDelCancel = (TextView) bindings[1];
        this.dialogAlarmDelOk = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag bind() matched, so rebinding the same view throws.
        this.rootLayout.setTag(null);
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
            long dirtyFlags = this.dirtyFlags;
            // Clears the pending state; there are no variables to write into views.
            this.dirtyFlags = 0;
        }
    }

    public static DialogAlarmDelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which may be null if none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAlarmDelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if a different binding type comes back for this
        // layout id.
        return (DialogAlarmDelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_alarm_del, root, attachToRoot, bindingComponent);
    }

    public static DialogAlarmDelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other or missing tag goes to the exception below.
        if ("layout/dialog_alarm_del_0".equals(view.getTag())) {
            return new DialogAlarmDelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Cancel is slot 1 and ok is slot 2, matching bindings[1] and bindings[2] in the
        // constructor.
        sparseIntArray.put(R.id.dialog_alarm_del_cancel, 1);
        sparseIntArray.put(R.id.dialog_alarm_del_ok, 2);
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
