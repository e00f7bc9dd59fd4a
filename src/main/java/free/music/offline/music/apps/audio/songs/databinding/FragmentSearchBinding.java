package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for fragment_search: the tabs and the pager of search results (vp_search).
 */
public class FragmentSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout rootView;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        // The pager's id is vp_search, and it is exposed as viewPager.
        sViewsWithIds.put(R.id.vp_search, 2);
    }

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, tab_layout and vp_search. A view of another type fails its cast.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag checked by bind before setRootTag links this binding.
        this.rootView.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero means a rebind is pending. executeBindings resets it to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, because the constant is on the left of equals.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchBinding(bindingComponent, view);
    }
}
