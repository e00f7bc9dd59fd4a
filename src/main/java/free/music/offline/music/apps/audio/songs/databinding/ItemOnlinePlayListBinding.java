/*
 * Exposes a CardView-rooted layout with two ImageViews, two TextViews and an ImageButton, each
 * found by resource id. Both inflate() overloads delegate to DataBindingUtil.inflate with the
 * caller's parent and attach flag. bind() checks the root tag before the constructor maps the
 * views into fields. The binding carries no variables, so its dirty flag only records whether
 * executeBindings() has run since the last invalidation.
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

public class ItemOnlinePlayListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Five ids take slots 1 to 5 and the CardView root takes slot 0, so mapBindings is asked
        // for 6 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_cover, 1);
        viewsWithIds.put(R.id.tv_name, 2);
        viewsWithIds.put(R.id.tv_count, 3);
        viewsWithIds.put(R.id.iv_anim, 4);
        viewsWithIds.put(R.id.iv_play_list_menu, 5);
    }

    public final ImageView ivAnim;
    public final ImageView ivCover;
    public final ImageButton ivPlayListMenu;
    public final TextView tvCount;
    public final TextView tvName;
    /**
     * Private, and cast to CardView from slot 0, so a root of another type would throw
     * ClassCastException.
     */
    private final CardView rootView;
    private long dirtyFlags = -1L;

    public ItemOnlinePlayListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.ivAnim = (ImageView) bindings[4];
        this.ivCover = (ImageView) bindings[1];
        this.ivPlayListMenu = (ImageButton) bindings[5];
        this.rootView = (CardView) bindings[0];
        this.rootView.setTag(null);
        this.tvCount = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock and asks for a rebind after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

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
     * Delegates with the default component. Passing attachToRoot as true adds the card to root.
     */
    public static ItemOnlinePlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlinePlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemOnlinePlayListBinding>inflate(inflater, R.layout.item_online_play_list, root, attachToRoot, bindingComponent);
    }

    public static ItemOnlinePlayListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views whose tag is not this layout's, and the message shows the tag that was
        // found.
        if (!"layout/item_online_play_list_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlinePlayListBinding(bindingComponent, view);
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
