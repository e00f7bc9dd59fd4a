package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for fragment_songs: the list of local songs.
 */
public class FragmentSongsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;
    private final FrameLayout rootView;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds recycler_view. Slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public FragmentSongsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and recycler_view. A view of another type fails the RecyclerView
        // cast.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        // Drops the layout tag checked by bind. setRootTag then links this binding to the root.
        this.rootView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks a pending rebind. With no variables, executeBindings only clears it.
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

    public static FragmentSongsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_songs_0".equals(view.getTag())) {
            // A null or mismatched tag throws, since equals is called on the constant.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSongsBinding(bindingComponent, view);
    }
}
