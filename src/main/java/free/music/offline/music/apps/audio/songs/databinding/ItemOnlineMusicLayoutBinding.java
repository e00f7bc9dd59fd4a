/*
 * Exposes a section layout with a RelativeLayout root holding a title TextView, an image button
 * and a RecyclerView, each found by resource id. inflate() creates the tree without a parent and
 * passes it to bind(), which checks the root tag. The constructor then maps the views and marks
 * the binding dirty. executeBindings() only clears that mark, since there are no variables or
 * observed fields.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemOnlineMusicLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Three ids fill slots 1 to 3, and slot 0 is the root, giving the count of 4 passed to
        // mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.music_type_tv, 1);
        viewsWithIds.put(R.id.item_right_img, 2);
        viewsWithIds.put(R.id.music_item_recyclerView, 3);
    }

    public final AppCompatImageButton itemRightImg;
    public final RecyclerView musicItemRecyclerView;
    public final TextView musicTypeTv;
    /**
     * Kept private, though the root view is still reachable through the superclass.
     */
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemOnlineMusicLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.itemRightImg = (AppCompatImageButton) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout tag that bind() matched, and setRootTag() then records the binding on
        // the root.
        this.rootLayout.setTag(null);
        this.musicItemRecyclerView = (RecyclerView) bindings[3];
        this.musicTypeTv = (TextView) bindings[1];
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    /**
     * The flags are set under the lock, but requestRebind() is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

    /**
     * True from construction until executeBindings() runs, and true again after each
     * invalidateAll().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
            }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public static ItemOnlineMusicLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineMusicLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_online_music_layout, null, false), bindingComponent);
    }

    public static ItemOnlineMusicLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check and throws, with the
        // found tag in the message.
        if (!"layout/item_online_music_layout_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineMusicLayoutBinding(bindingComponent, view);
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
