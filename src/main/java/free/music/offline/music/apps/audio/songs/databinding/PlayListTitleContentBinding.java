/*
 * Binds the play_list_title_content layout: a cover image, a title, a song count and a
 * ConstraintLayout Guideline, all under a ConstraintLayout root. The constructor builds a
 * five-slot array through mapBindings, assigns the public fields, clears the root's layout tag and
 * queues a first rebind. Because no variables exist, later passes change nothing except the dirty
 * flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class PlayListTitleContentBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.cover_img, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.songs_count, 3);
        // The Guideline receives a slot and a field just like the visible views. Four ids plus the
        // root give the size of 5 used below.
        viewIdMap.put(R.id.guideline, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView coverImg;
    /**
     * A ConstraintLayout Guideline only positions other children and draws nothing itself.
     */
    public final android.support.constraint.Guideline guideline;
    public final android.widget.TextView songsCount;
    public final android.widget.TextView title;
    public final android.support.constraint.ConstraintLayout rootLayout;

    public PlayListTitleContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings scans the tree once, so the cost does not grow with the number of fields
        // read later.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.coverImg = (android.widget.ImageView) bindings[1];
        this.guideline = (android.support.constraint.Guideline) bindings[4];
        this.songsCount = (android.widget.TextView) bindings[3];
        this.title = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // With the tag cleared, this root cannot pass bind's tag check a second time.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is enough to make hasPendingBindings return true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlayListTitleContentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries that exact tag, so passing a child view here
        // throws.
        if (!"layout/play_list_title_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayListTitleContentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
