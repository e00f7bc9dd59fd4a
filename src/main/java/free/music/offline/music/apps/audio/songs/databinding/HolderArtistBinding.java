/*
 * Binds a list-row layout with a cover image, name and count text, an animation image and a menu
 * button, exposing each as a public final field. An instance comes from inflate(), which has
 * DataBindingUtil inflate the layout and build the binding, or from bind() on an already inflated
 * view whose tag matches. The constructor resolves all the views in one pass over the tree and
 * then calls invalidateAll() to schedule a first rebind. Since there are no layout variables, that
 * rebind only clears the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HolderArtistBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView animImage;
    public final ImageView coverImage;
    public final ImageButton menuButton;
    private final LinearLayout root;
    public final TextView countText;
    public final TextView nameText;
    /**
     * Starts as -1 with every bit set, so hasPendingBindings() is true from construction until
     * executeBindings() first resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.iv_anim, 4);
        sViewsWithIds.put(R.id.iv_menu, 5);
    }

    public HolderArtistBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: slot 0 is the root and slots 1 to 5 are the ids registered in the static
        // block. The indices used below must stay in step with that table; for example, iv_menu in
        // slot 5 becomes menuButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[4];
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[5];
        this.root = (LinearLayout) bindings[0];
        // Drops the layout marker tag that bind() looks for, now that mapBindings has run.
        this.root.setTag(null);
        this.countText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[2];
        // Registers this binding on the root so that DataBindingUtil can look it up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, so both this 1 and the starting -1 make
            // hasPendingBindings() return true.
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
        // Reading and resetting under one lock means a concurrent invalidateAll() either lands first and is
        // cleared here, or lands after and leaves the flags set.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, passing the default DataBindingComponent from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.holder_artist. When attachToRoot is false, root only supplies layout
        // parameters and the new view is not added to it.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_artist, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, including a view whose tag is null, by
        // throwing a RuntimeException that shows the tag found.
        if (!"layout/holder_artist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
