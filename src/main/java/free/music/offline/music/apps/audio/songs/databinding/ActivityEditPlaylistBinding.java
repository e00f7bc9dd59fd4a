/*
 * Exposes the edit-playlist screen's views as public final fields resolved once from the inflated
 * root: the name and cover rows, their titles, the name text, a clear icon and the cover image.
 * mapBindings fills nine slots using the static id table, and the constructor casts each entry to
 * its view type before tagging the root with this binding. Rebind state is one lock-guarded flag
 * word that this binding sets and clears; no variables are accepted, so no view is updated from
 * it.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityEditPlaylistBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Ids map to slots 1 through 8, in the order the array is read below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.edit_name, 2);
        viewsWithIds.put(R.id.tv_name_title, 3);
        viewsWithIds.put(R.id.tv_name, 4);
        viewsWithIds.put(R.id.iv_clear, 5);
        viewsWithIds.put(R.id.edit_pic, 6);
        viewsWithIds.put(R.id.tv_cover_title, 7);
        viewsWithIds.put(R.id.iv_pic, 8);
    }

    // views
    public final RelativeLayout editName;
    public final RelativeLayout editPic;
    public final ImageView ivClear;
    public final ImageView ivPic;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView tvCoverTitle;
    public final TextView tvName;
    public final TextView tvNameTitle;
    private long dirtyFlags = -1;

    public ActivityEditPlaylistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        this.editName = (RelativeLayout) bindings[2];
        this.editPic = (RelativeLayout) bindings[6];
        this.ivClear = (ImageView) bindings[5];
        this.ivPic = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag means the check in bind rejects any later bind call on this same
        // view.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvCoverTitle = (TextView) bindings[7];
        this.tvName = (TextView) bindings[4];
        this.tvNameTitle = (TextView) bindings[3];
        this.setRootTag(root);
        // Leaves dirtyFlags at 0x1 and requests a rebind, the state every new binding starts from.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot and the reset happen together under the lock, so they cannot interleave
            // with invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    public static ActivityEditPlaylistBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_playlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditPlaylistBinding(bindingComponent, view);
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
