/*
 * Exposes a list-row layout as public final fields: cover, video and animation images, name and
 * author text, and a menu button. bind() is the only factory in this class. It checks the view's
 * layout tag, and then the constructor resolves all six views with ids in one mapBindings pass. No
 * variables are bound, so the rebind the constructor schedules only resets the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HolderLikeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot number; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView animImage;
    public final ImageView coverImage;
    public final ImageButton menuButton;
    public final ImageView videoImage;
    private final LinearLayout root;
    public final TextView authorText;
    public final TextView nameText;
    /**
     * Begins at -1 with every bit set, so hasPendingBindings() is true until the first
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.iv_video, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvAuthor, 4);
        sViewsWithIds.put(R.id.iv_anim, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
    }

    public HolderLikeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids. For example, R.id.ivMenu in slot 6 becomes
        // menuButton, so the layout must make it an ImageButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[5];
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[6];
        this.videoImage = (ImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the marker tag that bind() checks, now that mapping is done.
        this.root.setTag(null);
        this.authorText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[3];
        // Attaches this binding to the root view so that DataBindingUtil can find it again.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, so 1 is enough.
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
            // Reading and clearing happen under the same lock as invalidateAll() and hasPendingBindings(), so no flag update is
            // lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderLikeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, throws, and the message carries the tag found.
        if (!"layout/holder_like_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderLikeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never causes a rebind.
        return false;
    }
}
