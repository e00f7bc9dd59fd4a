/*
 * Provides typed fields for the list_control_content layout: two ImageButtons (floating_bar and
 * add_favorite), a floating download ImageView, a shuffle text and a split line, under a
 * ConstraintLayout root. The static table gives those ids slots 1 to 5, mapBindings fills a
 * six-slot array with the root at 0, and the constructor casts each slot once. Because the layout
 * has no variables, the dirty flag only records whether a rebind is queued. Instances come from
 * bind on a root tagged "layout/list_control_content_0", as this class defines no inflate.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ListControlContentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final ImageButton addFavoriteButton;
    /**
     * Slot 1, an ImageButton like addFavoriteButton in slot 4.
     */
    public final ImageButton floatingBarButton;
    /**
     * An ImageView in slot 3, not an ImageButton like its neighbours.
     */
    public final ImageView floatingDownloadButton;
    public final TextView shuffleText;
    public final View splitLine;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.floating_bar, 1);
        sViewsWithIds.put(R.id.shuffle_text, 2);
        sViewsWithIds.put(R.id.floating_download, 3);
        sViewsWithIds.put(R.id.add_favorite, 4);
        sViewsWithIds.put(R.id.split_line, 5);
    }

    public ListControlContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 6 must stay one more than the highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addFavoriteButton = (ImageButton) bindings[4];
        this.floatingBarButton = (ImageButton) bindings[1];
        this.floatingDownloadButton = (ImageView) bindings[3];
        this.shuffleText = (TextView) bindings[2];
        this.splitLine = (View) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Runs after mapping, which needs the layout tag this removes; a second bind on this root
        // then throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, then requestRebind schedules the pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings resets the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the lock, so none set meanwhile are lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ListControlContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, makes this throw.
        if (!"layout/list_control_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListControlContentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout defines no variable ids.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
