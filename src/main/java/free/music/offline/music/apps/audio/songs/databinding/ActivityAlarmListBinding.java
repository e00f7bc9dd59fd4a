package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for activity_alarm_list: the toolbar with its Add, the list of alarms and the words shown
 * when there is none.
 */
public class ActivityAlarmListBinding extends ViewDataBinding {
    /**
     * This layout includes no other layouts.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final Toolbar toolbar;
    public final TextView alarmListAdd;
    public final RecyclerView alarmList;
    public final TextView alarmListEmpty;
    /**
     * -1 sets every bit, so bindings start out pending; invalidateAll in the constructor then sets
     * it to 1.
     */
    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // The values are indexes into the bindings array. Index 0 is the root, so the views start
        // at 1.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.alarm_list_add, 2);
        viewsWithIds.put(R.id.alarm_list, 3);
        viewsWithIds.put(R.id.alarm_list_empty, 4);
    }

    public ActivityAlarmListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        this.alarmListAdd = (TextView) bindings[2];
        this.alarmList = (RecyclerView) bindings[3];
        this.alarmListEmpty = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() checks; setRootTag then stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit: with no variables, executeBindings only has to clear it.
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static ActivityAlarmListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding a view inflated from another layout would map the wrong views, so it throws
        // instead.
        if (!"layout/activity_alarm_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlarmListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
