/*
 * Maps an item layout's ConstraintLayout root and four children into public fields: two
 * ImageViews, an AppCompatImageView and a TextView. A caller either inflates the layout without a
 * parent, which routes through bind(), or calls bind() on an already inflated view. bind() checks
 * the root tag, and the constructor fills the fields from mapBindings. The binding has no
 * variables, so its dirty flag only tracks whether executeBindings() has run since the last
 * invalidateAll().
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemOnlineMusicItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Four ids fill slots 1 to 4, so with the root at slot 0 the constructor requests 5 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_back, 1);
        viewsWithIds.put(R.id.music_img, 2);
        viewsWithIds.put(R.id.playlist_play_pause, 3);
        viewsWithIds.put(R.id.music_name_tv, 4);
    }

    public final ImageView imageBack;
    public final ImageView musicImg;
    public final TextView musicNameTv;
    public final AppCompatImageView playlistPlayPause;
    public final ConstraintLayout rootLayout;
    /**
     * Every method that reads or writes this field guards it with this object's monitor.
     */
    private long dirtyFlags = -1L;

    public ItemOnlineMusicItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.imageBack = (ImageView) bindings[1];
        this.musicImg = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that bind() compared.
        this.rootLayout.setTag(null);
        this.musicNameTv = (TextView) bindings[4];
        this.playlistPlayPause = (AppCompatImageView) bindings[3];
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
     * Returns true from construction until executeBindings() zeroes the flags, because both -1 and 1 are
     * nonzero.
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

    /**
     * Delegates with the default binding component.
     */
    public static ItemOnlineMusicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineMusicItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the inflated view is the layout's own root, and bind() then tests
        // its tag. A wrong tag throws RuntimeException.
        return bind(inflater.inflate(R.layout.item_online_music_item, null, false), bindingComponent);
    }

    public static ItemOnlineMusicItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_online_music_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineMusicItemBinding(bindingComponent, view);
    }

    /**
     * Declines every variable id with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
