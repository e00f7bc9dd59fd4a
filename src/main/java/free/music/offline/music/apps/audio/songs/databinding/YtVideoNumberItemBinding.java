/*
 * Exposes a numbered list-item layout as public fields: the ConstraintLayout root, number, title
 * and artist texts, and download and menu buttons. bind() is the only factory in this class. It
 * checks the view's tag and then the constructor resolves the five views with ids in one
 * mapBindings pass. No variables are bound, so the rebind scheduled at construction only clears
 * the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class YtVideoNumberItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id a slot, from yt_num_tv at 1 to yt_item_menu at 5; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    private long mDirtyFlags = -1L;
    public final ConstraintLayout root;
    public final TextView artistText;
    public final ImageButton downloadButton;
    public final ImageButton menuButton;
    public final TextView numberText;
    public final TextView titleText;

    static {
        sViewsWithIds.put(R.id.yt_num_tv, 1);
        sViewsWithIds.put(R.id.yt_title, 2);
        sViewsWithIds.put(R.id.yt_artist, 3);
        sViewsWithIds.put(R.id.yt_item_download, 4);
        sViewsWithIds.put(R.id.yt_item_menu, 5);
    }

    public YtVideoNumberItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots. For example, yt_item_download in slot 4 is cast to the ImageButton
        // downloadButton, so the layout must use that widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout marker tag that bind() checks, now that mapping is done.
        this.root.setTag(null);
        this.artistText = (TextView) bindings[3];
        this.downloadButton = (ImageButton) bindings[4];
        this.menuButton = (ImageButton) bindings[5];
        this.numberText = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        // Registers this binding on the root for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, and 1 is enough.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // Whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // No expressions to evaluate; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.YtVideoNumberItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only views tagged for the fragment_yt_video_number_item layout. Any other tag,
        // or none, throws and names the tag found.
        if (!"layout/fragment_yt_video_number_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.YtVideoNumberItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever requests a rebind.
        return false;
    }
}
