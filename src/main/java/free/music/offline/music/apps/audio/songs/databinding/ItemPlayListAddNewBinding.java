/*
 * Binds a CardView-rooted layout with one TextView, found by resource id and exposed as tvCount.
 * Both inflate() overloads delegate to DataBindingUtil.inflate for this layout. bind() checks the
 * root's tag and constructs the binding, which maps the two views and marks itself dirty. There
 * are no variables, so executeBindings() only clears that mark.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemPlayListAddNewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // One id in slot 1 plus the root in slot 0 gives the 2 slots used in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_count, 1);
    }

    public final TextView tvCount;
    private final CardView rootView;
    private long dirtyFlags = -1L;

    public ItemPlayListAddNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootView = (CardView) bindings[0];
        // Cleared once mapped, since bind() has already matched it.
        this.rootView.setTag(null);
        this.tvCount = (TextView) bindings[1];
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    /**
     * Sets dirtyFlags to 1 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

    /**
     * A nonzero flag means dirty. This returns true right after construction and after
     * invalidateAll(), and false after executeBindings().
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

    public static ItemPlayListAddNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemPlayListAddNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding for R.layout.item_play_list_add_new both happen inside
        // DataBindingUtil.inflate, and the type argument fixes the return type.
        return android.databinding.DataBindingUtil.<ItemPlayListAddNewBinding>inflate(inflater, R.layout.item_play_list_add_new, root, attachToRoot, bindingComponent);
    }

    public static ItemPlayListAddNewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_play_list_add_new_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPlayListAddNewBinding(bindingComponent, view);
    }

    /**
     * Declines every variable with false, since this binding declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
