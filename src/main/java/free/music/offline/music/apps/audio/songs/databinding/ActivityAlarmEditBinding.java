/*
 * Gives the alarm-edit screen direct, typed references to its views, found once when the binding
 * is built. The constructor passes the root and the static id-to-slot table to mapBindings, which
 * returns a 13-slot array whose entries are cast into the final fields. A single dirtyFlags word,
 * guarded by this object's monitor, tracks rebind state: invalidateAll sets it, hasPendingBindings
 * tests it, and executeBindings clears it. No variables or observable fields are accepted, so a
 * rebind only resets the flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.alarm.AlarmEditItem;
import free.music.offline.music.apps.audio.songs.widget.alarm.AlarmWeek;
import free.music.offline.music.apps.audio.songs.widget.alarm.SnoozeLayout;

public class ActivityAlarmEditBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed
        // because the root and the content frame are located by their tags instead.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.alarm_edit_time_picker, 2);
        viewsWithIds.put(R.id.toolbar_layout, 3);
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.alarm_edit_ring, 5);
        viewsWithIds.put(R.id.alarm_edit_snooze, 6);
        viewsWithIds.put(R.id.alarm_edit_label, 7);
        viewsWithIds.put(R.id.alarm_edit_vibrate, 8);
        viewsWithIds.put(R.id.alarm_edit_repeat, 9);
        viewsWithIds.put(R.id.alarm_edit_week, 10);
        viewsWithIds.put(R.id.alarm_edit_ok, 11);
        viewsWithIds.put(R.id.alarm_edit_snooze_layout, 12);
    }

    // views
    public final AlarmEditItem alarmEditLabel;
    public final ImageView alarmEditOk;
    public final AlarmEditItem alarmEditRepeat;
    public final AlarmEditItem alarmEditRing;
    public final AlarmEditItem alarmEditSnooze;
    public final SnoozeLayout alarmEditSnoozeLayout;
    public final View alarmEditTimePicker;
    public final AlarmEditItem alarmEditVibrate;
    public final AlarmWeek alarmEditWeek;
    public final Toolbar toolbar;
    public final FrameLayout toolbarLayout;
    private final FrameLayout rootLayout;
    private final FrameLayout contentLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1 before any
     * binding pass.
     */
    private long dirtyFlags = -1;

    public ActivityAlarmEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 13 is one past the highest slot, 12; a view missing from the tree leaves its slot
        // null, and the matching field then holds null.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds);
        this.alarmEditLabel = (AlarmEditItem) bindings[7];
        this.alarmEditOk = (ImageView) bindings[11];
        this.alarmEditRepeat = (AlarmEditItem) bindings[9];
        this.alarmEditRing = (AlarmEditItem) bindings[5];
        this.alarmEditSnooze = (AlarmEditItem) bindings[6];
        this.alarmEditSnoozeLayout = (SnoozeLayout) bindings[12];
        this.alarmEditTimePicker = (View) bindings[2];
        this.alarmEditVibrate = (AlarmEditItem) bindings[8];
        this.alarmEditWeek = (AlarmWeek) bindings[10];
        this.rootLayout = (FrameLayout) bindings[0];
        // bindings[0] is the root itself, so clearing its tag here makes a second bind call on the
        // same view fail the tag check.
        this.rootLayout.setTag(null);
        this.contentLayout = (FrameLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        this.toolbarLayout = (FrameLayout) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one locked step means an invalidateAll arriving
        // afterwards sets them again and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityAlarmEditBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_alarm_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlarmEditBinding(bindingComponent, view);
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
