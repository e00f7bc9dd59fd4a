/*
 * Binds the holder_playlist_manager layout: a cover image, name and author text and a handle image
 * under a private LinearLayout root. The constructor looks each one up by its slot in the id
 * table, stores the binding on the root and marks it dirty. executeBindings then only zeroes the
 * flag, because the layout takes no variables.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class PlaylistManagerHolderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // ivCover, tvName, tvAuthor and handle_view take slots 1 to 4, in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvAuthor, 3);
        sViewsWithIds.put(R.id.handle_view, 4);
    }

    public final ImageView handleView;
    public final ImageView coverView;
    private final LinearLayout rootLayout;

    public final TextView authorView;
    public final TextView nameView;
    private long mDirtyFlags = -1L;

    public PlaylistManagerHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // bindings[4] holds handle_view and is read first, into handleView. The order of the
        // assignments does not matter, since each slot is read once.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.handleView = (ImageView) bindings[4];
        this.coverView = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorView = (TextView) bindings[3];
        this.nameView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Synchronized with hasPendingBindings and executeBindings, which read and reset the
            // same field.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlaylistManagerHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistManagerHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PlaylistManagerHolderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_playlist_manager, root, attachToRoot, bindingComponent);
    }

    public static PlaylistManagerHolderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag that does not match throws, and the message names the tag that was found.
        if (!"layout/holder_playlist_manager_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new PlaylistManagerHolderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
