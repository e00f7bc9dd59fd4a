package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for fragment_yt_video_list: the video list with its control bar, loading and error views.
 */
public class FragmentYtVideoListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CommonLoadingLayoutBinding commonLoadingLayout;
    public final EmptyViewBinding emptyView;
    public final ListControlContentBinding listControlContent;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // All three includes sit directly in the root and take slots 1 to 3 in the order of their
        // names. recycler_view takes slot 4.
        sIncludes.setIncludes(0, new String[]{"list_control_content", "common_loading_layout", "empty_view"}, new int[]{1, 2, 3}, new int[]{R.layout.list_control_content, R.layout.common_loading_layout, R.layout.empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public FragmentYtVideoListBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves three field slots. onFieldChange answers false for each, so none triggers a
        // rebind.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.listControlContent = (ListControlContentBinding) bindings[1];
        setContainedBinding(this.listControlContent);
        this.commonLoadingLayout = (CommonLoadingLayoutBinding) bindings[2];
        setContainedBinding(this.commonLoadingLayout);
        this.emptyView = (EmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyView);
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L is 1 << 3, the bit just above the three field slots. Any non-zero value marks
            // this binding's own rebind as pending.
            mDirtyFlags = 8L;
        }
        // Each included binding keeps its own flags, so each is invalidated separately.
        listControlContent.invalidateAll();
        commonLoadingLayout.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any of the three included ones still has dirty flags.
        return listControlContent.hasPendingBindings() || commonLoadingLayout.hasPendingBindings() || emptyView.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first. An invalidation while the children run therefore stays
        // pending.
        executeBindingsOn(listControlContent);
        executeBindingsOn(commonLoadingLayout);
        executeBindingsOn(emptyView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentYtVideoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, because the constant is on the left of equals.
        if (!"layout/fragment_yt_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentYtVideoListBinding(bindingComponent, view);
    }
}
