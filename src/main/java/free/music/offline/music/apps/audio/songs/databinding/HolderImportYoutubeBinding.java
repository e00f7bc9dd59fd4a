/*
 * Binds a layout whose only view is a CardView root, exposed as cardView. inflate() builds the
 * binding through DataBindingUtil, and bind() wraps an existing view after a tag check. Either
 * way, the constructor maps the root, stores the binding on it and schedules a rebind. With no
 * variables or observed fields, that rebind just resets the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.R;

public class HolderImportYoutubeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id to map; the root is found at slot 0 without this table.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final CardView cardView;
    /**
     * Starts as -1 with all bits set, so hasPendingBindings() is true until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public HolderImportYoutubeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root itself. The layout must make that root a CardView, or the
        // cast below throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // Removes the layout marker tag that bind() tests, now that mapping is done.
        this.cardView.setTag(null);
        // Lets DataBindingUtil return this binding later from the root view.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is nonzero, so hasPendingBindings() returns true until executeBindings() runs.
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

    public static free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.holder_import_youtube under root. When attachToRoot is false, root is
        // used only for layout parameters.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_import_youtube, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that prints the tag it found.
        if (!"layout/holder_import_youtube_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }
}
