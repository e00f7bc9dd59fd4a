/*
 * Exposes the views of a section layout with a RelativeLayout root, each found by resource id: a
 * refresh area holding an image and a progress bar, a title text, an image button and a
 * RecyclerView. inflate() creates the view tree without a parent and hands it to bind(), which
 * checks the root tag and constructs the binding. The constructor fills the fields from the mapped
 * array and flags the binding dirty. There are no variables or observed fields, so a rebind only
 * clears the flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemOnlineMusicDailyLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 6 follow the ids in order, with slot 0 kept for the root. That is why the
        // constructor asks mapBindings for 7 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.refresh_layout, 1);
        viewsWithIds.put(R.id.refresh_img, 2);
        viewsWithIds.put(R.id.refresh_progress, 3);
        viewsWithIds.put(R.id.music_type_tv, 4);
        viewsWithIds.put(R.id.item_right_img, 5);
        viewsWithIds.put(R.id.music_item_recyclerView, 6);
    }

    public final AppCompatImageButton itemRightImg;
    public final RecyclerView musicItemRecyclerView;
    public final TextView musicTypeTv;
    public final ImageView refreshImg;
    public final FrameLayout refreshLayout;
    public final ProgressBar refreshProgress;
    /**
     * The root is private, so callers reach it only through the superclass's root accessor.
     */
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() is true even before
     * invalidateAll() first runs.
     */
    private long dirtyFlags = -1L;

    public ItemOnlineMusicDailyLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.itemRightImg = (AppCompatImageButton) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // bind() has already checked the tag on the root, so it is cleared here.
        this.rootLayout.setTag(null);
        this.musicItemRecyclerView = (RecyclerView) bindings[6];
        this.musicTypeTv = (TextView) bindings[4];
        this.refreshImg = (ImageView) bindings[2];
        this.refreshLayout = (FrameLayout) bindings[1];
        this.refreshProgress = (ProgressBar) bindings[3];
        // Every view field is assigned before setRootTag(root) and invalidateAll() are called, so this class's code
        // reached from them sees the views already set.
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll() and executeBindings() use to write
     * it.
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

    public static ItemOnlineMusicDailyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineMusicDailyLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_online_music_daily_layout, null, false), bindingComponent);
    }

    public static ItemOnlineMusicDailyLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal keeps a null tag from causing a NullPointerException. A
        // null tag throws the RuntimeException instead, and its message prints the tag as null.
        if (!"layout/item_online_music_daily_layout_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineMusicDailyLayoutBinding(bindingComponent, view);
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
