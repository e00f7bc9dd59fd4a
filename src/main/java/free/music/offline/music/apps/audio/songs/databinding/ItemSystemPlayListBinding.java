/*
 * Caches the views of the item_system_play_list row: a flag icon, title and count texts, an
 * animation image and a divider, under a FrameLayout root. The static table gives each view id a
 * slot, mapBindings fills a six-entry array from the inflated tree, and the constructor casts each
 * slot to its field type. The dirty-flag cycle (invalidateAll sets it, executeBindings clears it)
 * does no view work, because the layout declares no variables. Instances are built through
 * inflate, or through bind, which requires the root tag "layout/item_system_play_list_0".
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemSystemPlayListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind pass is outstanding; the synchronized blocks below read and write it
     * under this object's lock.
     */
    private long dirtyFlags = -1;
    public final ImageView animImage;
    public final ImageView flagImage;
    public final View line;
    /**
     * Slot 0. It is private, and this class uses it only to reset its tag in the constructor.
     */
    private final FrameLayout rootLayout;
    public final TextView countText;
    public final TextView titleText;

    static {
        // The table order decides the slots, not the field order: flag 1, title 2, animation 3,
        // count 4, divider 5.
        sViewsWithIds.put(R.id.iv_flag, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_anim, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.line, 5);
    }

    public ItemSystemPlayListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A mismatched index would show up as a ClassCastException in the casts below, for example
        // if a TextView slot were cast to ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[3];
        this.flagImage = (ImageView) bindings[1];
        this.line = (View) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Must come after mapBindings, which relies on the layout tag that this line removes.
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses whatever flags were set into the single bit 0x1.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // Zeroing the flags here is what makes hasPendingBindings return false after a pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemSystemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSystemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates R.layout.item_system_play_list; attachToRoot decides whether the new view is
        // added to root, as it does with LayoutInflater.
        return (ItemSystemPlayListBinding)DataBindingUtil.inflate(inflater, free.music.offline.music.apps.audio.songs.R.layout.item_system_play_list, root, attachToRoot, bindingComponent);
    }
    public static ItemSystemPlayListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs, including one whose tag an earlier binding has
        // already cleared.
        if (!"layout/item_system_play_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSystemPlayListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
