/*
 * Binds a CardView-rooted layout with three ImageViews, two TextViews and an ImageButton, found by
 * resource id and exposed as public fields. Both inflate() overloads delegate to
 * DataBindingUtil.inflate with the caller's parent and attach flag. bind() checks the root's
 * layout tag and runs the constructor, which maps views into fields and marks the binding dirty.
 * executeBindings() writes nothing to the views and only clears that mark.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemPlayListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Six ids fill slots 1 to 6 and the root fills slot 0, so the constructor asks for 7
        // slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_cover, 1);
        viewsWithIds.put(R.id.iv_favorites_flag, 2);
        viewsWithIds.put(R.id.tv_name, 3);
        viewsWithIds.put(R.id.tv_count, 4);
        viewsWithIds.put(R.id.iv_anim, 5);
        viewsWithIds.put(R.id.iv_play_list_menu, 6);
    }

    public final ImageView ivAnim;
    public final ImageView ivCover;
    public final ImageView ivFavoritesFlag;
    public final ImageButton ivPlayListMenu;
    public final TextView tvCount;
    public final TextView tvName;
    private final CardView rootView;
    /**
     * Starts at -1, so the binding counts as dirty before invalidateAll() first sets it to 1.
     */
    private long dirtyFlags = -1L;

    public ItemPlayListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.iv_favorites_flag is slot 2 and is read back as ivFavoritesFlag.
        // R.id.iv_play_list_menu is slot 6 and must be an ImageButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.ivAnim = (ImageView) bindings[5];
        this.ivCover = (ImageView) bindings[1];
        this.ivFavoritesFlag = (ImageView) bindings[2];
        this.ivPlayListMenu = (ImageButton) bindings[6];
        this.rootView = (CardView) bindings[0];
        this.rootView.setTag(null);
        this.tvCount = (TextView) bindings[4];
        this.tvName = (TextView) bindings[3];
        // Every view field is assigned before setRootTag(root) and invalidateAll() run.
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    /**
     * Marks the binding dirty and requests a rebind, making the request outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

    /**
     * Stays true from construction until executeBindings() zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
            }
    }

    /**
     * Zeroes the flags under the same lock as invalidateAll() and hasPendingBindings().
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public static ItemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns what DataBindingUtil.inflate gives for R.layout.item_play_list, typed by the
     * explicit type argument.
     */
    public static ItemPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemPlayListBinding>inflate(inflater, R.layout.item_play_list, root, attachToRoot, bindingComponent);
    }

    public static ItemPlayListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails equals here and throws RuntimeException, as does any other layout's
        // tag.
        if (!"layout/item_play_list_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPlayListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Declines every change report, since no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
