/*
 * Gives typed access to the views of the activity_like layout: a toolbar, an image button, a tab
 * layout and a view pager under a coordinator root. The constructor maps five slots from the view
 * tree, clears the root's layout tag, stores this binding on the root and requests a first rebind.
 * The layout defines no variables and no observed fields, so the rebind pass only resets the dirty
 * flag. bind() refuses any root view whose tag does not name this layout.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityLikeBinding extends ViewDataBinding {
    /**
     * Null because no layout is included with its own binding.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and needs no entry; the four ids fill slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.search_item_btn, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags;

    public final ImageButton searchItemBtn;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    public ActivityLikeBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // 5 slots: the root plus the four ids listed above.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the layout marker string from the root once mapping has read it.
        this.mboundView0.setTag(null);
        this.searchItemBtn = (ImageButton) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (ViewPager) bindings[4];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit; invalidateAll() overwrites the -1 set in the constructor.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first rebind pass clears the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock pairs with invalidateAll(): an invalidation that lands
            // afterwards sets the bit again and stays pending.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityLikeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The _0 tag names this layout; a mismatch throws instead of returning a binding with
        // wrong views.
        if ("layout/activity_like_0".equals(view.getTag())) {
            return new ActivityLikeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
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
