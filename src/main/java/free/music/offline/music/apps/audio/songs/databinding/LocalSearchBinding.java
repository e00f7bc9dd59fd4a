/*
 * Binds the activity_local_search layout, whose views hold three included layouts with bindings of
 * their own, a search toolbar, a loading view and an empty view, plus four views listed by id. The
 * constructor maps nine slots, registers each included binding as contained by this one, clears
 * the layout tags of the two views that hold includes and then invalidates everything.
 * Invalidation, the pending check and the rebind pass each handle this binding's flag first and
 * then the included bindings in the same order: search toolbar, loading, empty view. bind() only
 * accepts a root view tagged for this layout.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LocalSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 9 matches the slot count passed to mapBindings().
        sIncludes = new IncludedLayouts(9);
        // The view in slot 1 includes search_toolbar_layout, whose binding goes in slot 2.
        sIncludes.setIncludes(1, new String[]{"search_toolbar_layout"}, new int[]{2}, new int[]{R.layout.search_toolbar_layout});
        // The root in slot 0 includes two layouts, bound to slots 3 and 4 in the listed order.
        sIncludes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{3, 4}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 5 to 8, after the slots taken by the includes.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tv_count, 6);
        sViewsWithIds.put(R.id.iv_play_all, 7);
        sViewsWithIds.put(R.id.rvSongs, 8);
    }

    public final EmptyViewBinding emptyView;
    public final ImageView ivPlayAll;
    public final FrameLayout rootLayout;
    public final CommonLoadingLayoutBinding commonLoading;
    public final RecyclerView rvSongs;
    public final SearchToolbarLayoutBinding searchToolbar;
    public final LinearLayout title;
    public final TextView tvCount;
    /**
     * Slot 1, the view that holds the search toolbar include; kept private.
     */
    private final LinearLayout searchContainer;
    private long mDirtyFlags;

    public LocalSearchBinding(DataBindingComponent bindingComponent, View view) {
        // 3 is the number of included bindings that invalidateAll(), hasPendingBindings() and executeBindings() each visit.
        super(bindingComponent, view, 3);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout marker after mapping has read it.
        this.rootLayout.setTag(null);
        this.emptyView = (EmptyViewBinding) bindings[4];
        // Each contained binding sends its rebind requests through this one.
        setContainedBinding(this.emptyView);
        this.ivPlayAll = (ImageView) bindings[7];
        this.commonLoading = (CommonLoadingLayoutBinding) bindings[3];
        setContainedBinding(this.commonLoading);
        this.searchContainer = (LinearLayout) bindings[1];
        // Slot 1 has no id entry, so mapping found it by its tag; that tag is cleared like the
        // root's.
        this.searchContainer.setTag(null);
        this.rvSongs = (RecyclerView) bindings[8];
        this.searchToolbar = (SearchToolbarLayoutBinding) bindings[2];
        setContainedBinding(this.searchToolbar);
        this.title = (LinearLayout) bindings[5];
        this.tvCount = (TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 3, one place above the three contained bindings, where
            // ActivityFullScreenBinding with one uses 2 and the bindings without includes use 1.
            this.mDirtyFlags = 8;
        }
        // Invalidating the included bindings too makes all three rebind in the next pass.
        this.searchToolbar.invalidateAll();
        this.commonLoading.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this flag is zero, after the lock is released; evaluation stops at the
        // first included binding that has work pending.
        return this.searchToolbar.hasPendingBindings() || this.commonLoading.hasPendingBindings() || this.emptyView.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Cleared before the included bindings run, so an invalidation during their pass sets
            // the flag again and stays pending.
            this.mDirtyFlags = 0;
        }
        // Included bindings run in a fixed order: search toolbar, loading, empty view.
        executeBindingsOn(this.searchToolbar);
        executeBindingsOn(this.commonLoading);
        executeBindingsOn(this.emptyView);
    }

    public static LocalSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Other tags, null included, throw with the tag shown.
        if ("layout/activity_local_search_0".equals(view.getTag())) {
            return new LocalSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, so nothing reported here marks this binding dirty.
        return false;
    }
}
