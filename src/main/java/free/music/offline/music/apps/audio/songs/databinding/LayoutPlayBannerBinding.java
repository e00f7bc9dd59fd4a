/*
 * Exposes the views of the layout_play_banner layout: an avatar image, a title text and an artist
 * text inside a LinearLayout root. The static table assigns slots 1 to 3, mapBindings builds a
 * four-slot array from the inflated tree, and the constructor casts each slot to its field and
 * then queues a rebind. With no variables or observed fields in the layout, executeBindings only
 * clears the dirty flag. Instances come from either inflate overload or from bind on a root tagged
 * "layout/layout_play_banner_0".
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LayoutPlayBannerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit set at first; nonzero marks a pending pass.
     */
    private long dirtyFlags = -1;
    public final ImageView avatarImage;

    public final TextView artistText;
    /**
     * Private root in slot 0; callers use the base class's getRoot() to reach it.
     */
    private final LinearLayout rootLayout;
    public final TextView titleText;

    static {
        // Avatar 1, title 2, artist 3. Slot 0 stays free for the root, so mapBindings gets a
        // length of 4.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_artist, 3);
    }

    public LayoutPlayBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slot 0 with the tagged root and slots 1 to 3 with the views whose ids appear
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag after mapping; the next line then attaches this binding to the
        // root instead.
        this.rootLayout.setTag(null);
        this.artistText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 and drops any other bits, so the next pass treats everything as
                // changed.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the lock, so a value written by invalidateAll on another thread
            // is seen.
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
            // The pass has nothing to bind beyond taking and clearing the flags.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static LayoutPlayBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutPlayBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.layout_play_banner and casts the binding that DataBindingUtil returns
        // for it.
        return (LayoutPlayBannerBinding)DataBindingUtil.inflate(inflater, free.music.offline.music.apps.audio.songs.R.layout.layout_play_banner, root, attachToRoot, bindingComponent);
    }
    public static LayoutPlayBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, for example one that has already been bound, makes this
        // throw.
        if (!"layout/layout_play_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPlayBannerBinding(bindingComponent, view);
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
