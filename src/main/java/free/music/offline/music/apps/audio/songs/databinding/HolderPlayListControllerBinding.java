/*
 * Exposes a row with an arrow image, a playlist text and sort and add-playlist buttons as public
 * fields, keeping the RelativeLayout root private. inflate() creates the binding through
 * DataBindingUtil from R.layout.holder_play_list_controller, and bind() wraps an already inflated
 * view after a tag check. The constructor resolves the views in one mapBindings pass, stores the
 * binding on the root and schedules a rebind. Because no variables are bound, that rebind only
 * clears the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HolderPlayListControllerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id a slot: iv_arrow 1, tv_playlist 2, playlist_sort_btn 3 and add_playlist_btn 4.
     * Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageButton addPlaylistButton;
    public final ImageView arrowImage;
    private final RelativeLayout root;
    public final ImageButton sortButton;
    public final TextView playlistText;
    /**
     * Set to -1 at start, so hasPendingBindings() is true until executeBindings() first resets it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_arrow, 1);
        sViewsWithIds.put(R.id.tv_playlist, 2);
        sViewsWithIds.put(R.id.playlist_sort_btn, 3);
        sViewsWithIds.put(R.id.add_playlist_btn, 4);
    }

    public HolderPlayListControllerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots. The indices below must follow the static table; for example, slot 4 is
        // add_playlist_btn and becomes addPlaylistButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addPlaylistButton = (ImageButton) bindings[4];
        this.arrowImage = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind() relies on, now that mapping is done.
        this.root.setTag(null);
        this.sortButton = (ImageButton) bindings[3];
        this.playlistText = (TextView) bindings[2];
        // Registers the binding on the root view for DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero value so the binding reads as pending.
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
            // Taking and clearing the flags under one lock keeps a concurrent invalidateAll() from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only provides layout parameters.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_play_list_controller, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the tag differs or is null, and the message includes the tag found.
        if (!"layout/holder_play_list_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false for every call.
        return false;
    }
}
