/*
 * Binds the layout R.layout.dialog_custom_timer: a LinearLayout root containing a RelativeLayout,
 * two WheelViews and three TextViews. Both inflate() overloads create the tree through
 * DataBindingUtil. bind() wraps an existing view whose tag is "layout/dialog_custom_timer_0". The
 * static table numbers the six child ids 1 to 6, and the constructor casts the slots of the array
 * that mapBindings fills. No binding variables exist, so the dirty flag only records whether a
 * rebind pass is pending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

import online.melviza.music.player.uikit.widget.pickerview.wheel.WheelView;

public class DialogCustomTimerBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final TextView dialogCustomTimerCancel;
    public final TextView dialogCustomTimerOk;
    public final RelativeLayout dialogCustomTimerTimePicker;
    private long dirtyFlags;
    public final WheelView hour;
    public final WheelView minute;
    /**
     * Private; reached through getRoot().
     */
    private final LinearLayout rootLayout;
    public final TextView unitH;

    public DialogCustomTimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Seven slots: the root at 0 and the six ids of the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        // The indices come from the table, not from field order: dialog_custom_timer_cancel is 5
        // and ok is 6, so bindings[5] and bindings[6] are the two TextViews.
        this.dialogCustomTimerCancel = (TextView) bindings[5];
        this.dialogCustomTimerOk = (TextView) bindings[6];
        this.dialogCustomTimerTimePicker = (RelativeLayout) bindings[1];
        // hour is slot 2 and minute slot 4, with unit_h between them at 3; swapping a number here
        // without the table swaps which wheel each field points to.
        this.hour = (WheelView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the root tag means bind() on this view again throws.
        this.rootLayout.setTag(null);
        this.minute = (WheelView) bindings[4];
        this.unitH = (TextView) bindings[3];
        setRootTag(root);
        // Leaves a pending rebind until executeBindings runs.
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
            // Clears the flag; with no variables, no view is touched.
            this.dirtyFlags = 0;
        }
    }

    public static DialogCustomTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCustomTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast fails with ClassCastException if DataBindingUtil returns another binding type.
        return (DialogCustomTimerBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_custom_timer, root, attachToRoot, bindingComponent);
    }

    public static DialogCustomTimerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this tag; null or another tag throws.
        if ("layout/dialog_custom_timer_0".equals(view.getTag())) {
            return new DialogCustomTimerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Each number is a slot in the constructor's bindings array and must stay in step with its
        // cast.
        sparseIntArray.put(R.id.dialog_custom_timer_time_picker, 1);
        sparseIntArray.put(R.id.hour, 2);
        sparseIntArray.put(R.id.unit_h, 3);
        sparseIntArray.put(R.id.minute, 4);
        sparseIntArray.put(R.id.dialog_custom_timer_cancel, 5);
        sparseIntArray.put(R.id.dialog_custom_timer_ok, 6);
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
