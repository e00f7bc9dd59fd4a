/*
 * Exposes the seven child views of the list_title_content_normal layout, plus its ConstraintLayout
 * root, as final public fields. Construction maps the views into an eight-slot array, assigns the
 * fields, clears the root's layout tag and requests an initial rebind. After that, the only
 * mutable state is the dirty flag. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each while holding the lock on this object.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class ListTitleContentNormalBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The ids fill slots 1 through 7, and the root occupies slot 0, which is why 8 is passed to
     * mapBindings. Adding a view here means raising that count to match.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.cover_img, 1);
        viewIdMap.put(R.id.stub_num, 2);
        viewIdMap.put(R.id.hot_flag, 3);
        viewIdMap.put(R.id.hot_count, 4);
        viewIdMap.put(R.id.title, 5);
        viewIdMap.put(R.id.songs_count, 6);
        viewIdMap.put(R.id.progress_bar, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView coverImg;
    public final android.widget.TextView hotCount;
    public final android.widget.ImageView hotFlag;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView songsCount;
    public final android.widget.TextView stubNum;
    public final android.widget.TextView title;
    public final android.support.constraint.ConstraintLayout rootLayout;

    public ListTitleContentNormalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The order of the assignments below does not matter, because each one reads from this
        // finished array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.coverImg = (android.widget.ImageView) bindings[1];
        this.hotCount = (android.widget.TextView) bindings[4];
        this.hotFlag = (android.widget.ImageView) bindings[3];
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.songsCount = (android.widget.TextView) bindings[6];
        this.stubNum = (android.widget.TextView) bindings[2];
        this.title = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Once this tag is null, bind(view, …) on the same root fails its tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock used by invalidateAll and executeBindings. This
        // ensures the 64-bit value is seen whole and up to date from any thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound variables; only the dirty flags are cleared.
        long dirtyFlags = 0;
        // The read and the reset happen together under the lock. An invalidateAll from another
        // thread is therefore either cleared here or left pending for the next pass, never lost
        // halfway.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ListTitleContentNormalBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag ends in _0, the form the tag check requires for this layout's root.
        if (!"layout/list_title_content_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListTitleContentNormalBinding(bindingComponent, view);
    }

    /**
     * There are no variables to set, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
