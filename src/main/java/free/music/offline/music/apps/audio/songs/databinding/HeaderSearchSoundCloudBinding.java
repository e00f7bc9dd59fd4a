/*
 * Holds direct references to the image and text views of a header layout, so callers can reach
 * them without looking them up by id. bind() checks the view's layout tag, and then the
 * constructor walks the view tree once through mapBindings and casts each slot to its widget type.
 * The layout declares no variables, so the dirty-flag methods only track whether a rebind is
 * pending, and executeBindings() has nothing to push into the views.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HeaderSearchSoundCloudBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView headerImage;
    private final LinearLayout root;
    public final TextView headerText;
    /**
     * Starts with every bit set, so hasPendingBindings() reports a pending rebind from construction until the first
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
    }

    public HeaderSearchSoundCloudBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus the two views with ids. Each cast below must match the
        // widget type the layout uses at that id, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.headerImage = (ImageView) bindings[1];
        this.root = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind() checked, now that mapping is done.
        this.root.setTag(null);
        this.headerText = (TextView) bindings[2];
        // Stores this binding on the root view so that DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public static free.music.offline.music.apps.audio.songs.databinding.HeaderSearchSoundCloudBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this tag is accepted. A null tag or one from another layout
        // throws, and the message shows the tag that was found.
        if (!"layout/header_search_sound_cloud_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HeaderSearchSoundCloudBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
