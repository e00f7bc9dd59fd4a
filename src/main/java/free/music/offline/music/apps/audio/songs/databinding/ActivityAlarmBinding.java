/*
 * Binds a layout whose root view is a ViewPager and exposes that pager as a public field. No other
 * view is mapped and no variables are accepted. Construction maps the root, records the binding on
 * it and marks it dirty. executeBindings() only clears that mark.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityAlarmBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    public final ViewPager viewPager;
    private long dirtyFlags = -1L;

    public ActivityAlarmBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There is no id table and the count is 1, so the array has a single slot, index 0, which
        // holds the root pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.viewPager = (ViewPager) bindings[0];
        this.viewPager.setTag(null);
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
            }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityAlarmBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws, so only a view carrying this
        // layout's tag is accepted.
        if (!"layout/activity_alarm_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlarmBinding(bindingComponent, view);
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
