package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for holder_alarm, one row of the alarm list: time, label, repeat days, the on/off switch
 * and Delete.
 */
public class HolderAlarmBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final TextView alarmItemTime;
    public final TextView alarmItemLabel;
    public final TextView alarmItemDays;
    public final SwitchCompat alarmItemSwitch;
    public final TextView alarmItemDelete;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.alarm_item_time, 1);
        viewsWithIds.put(R.id.alarm_item_label, 2);
        viewsWithIds.put(R.id.alarm_item_days, 3);
        viewsWithIds.put(R.id.alarm_item_switch, 4);
        viewsWithIds.put(R.id.alarm_item_delete, 5);
    }

    public HolderAlarmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five row views, at the indices put above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.alarmItemTime = (TextView) bindings[1];
        this.alarmItemLabel = (TextView) bindings[2];
        this.alarmItemDays = (TextView) bindings[3];
        this.alarmItemSwitch = (SwitchCompat) bindings[4];
        this.alarmItemDelete = (TextView) bindings[5];
        // All slots are already filled by mapBindings, so the root can be read after the children.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag checked by bind. setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Read under the same lock that invalidateAll and executeBindings write under.
            return this.dirtyFlags != 0x0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static HolderAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through. With true, the inflated row is added to root at once.
        return (HolderAlarmBinding) DataBindingUtil.inflate(inflater, R.layout.holder_alarm, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static HolderAlarmBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, since equals is called on the constant.
        if (!"layout/holder_alarm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HolderAlarmBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
