/*
 * Binds a menu-entry layout, exposing its LinearLayout item, image and text as public fields while
 * keeping the FrameLayout root private. An instance comes from inflate() through DataBindingUtil,
 * or from bind() on a view whose tag names this layout. The constructor maps all the views in one
 * pass, registers the binding on the root and schedules a rebind. With no variables, that rebind
 * only resets the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HolderMenuBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to array slots: menu_item to 1, iv_item to 2 and tv_item to 3. Slot 0 is kept for
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView itemImage;
    private final FrameLayout root;
    public final LinearLayout menuItem;
    public final TextView itemText;
    /**
     * All bits set at start, so hasPendingBindings() reports a pending rebind until executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.menu_item, 1);
        sViewsWithIds.put(R.id.iv_item, 2);
        sViewsWithIds.put(R.id.tv_item, 3);
    }

    public HolderMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root plus three ids, cast below to the widget types the layout must use.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemImage = (ImageView) bindings[2];
        this.root = (FrameLayout) bindings[0];
        // Clears the layout marker tag that bind() checks, now that mapping is done.
        this.root.setTag(null);
        this.menuItem = (LinearLayout) bindings[1];
        this.itemText = (TextView) bindings[3];
        // Registers this binding on the root for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value marks the binding pending, and 1 is enough.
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

    public static free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.holder_menu. Root is the prospective parent, and the view is added to
        // it only when attachToRoot is true.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_menu, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with another tag, or none, throws a RuntimeException that names the tag.
        if (!"layout/holder_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }
}
