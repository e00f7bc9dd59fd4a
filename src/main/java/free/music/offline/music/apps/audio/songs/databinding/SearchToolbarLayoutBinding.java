/*
 * Wraps a search toolbar layout and gives callers public fields for the root, toolbar, text field,
 * close icon and search button. mapBindings fills five slots from the static id table, the
 * constructor casts them, and the root is tagged with this binding before a first rebind is
 * requested.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import free.music.offline.music.apps.audio.songs.R;

public class SearchToolbarLayoutBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Four ids for slots 1 to 4; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.search_et, 2);
        viewsWithIds.put(R.id.edit_close, 3);
        viewsWithIds.put(R.id.search_item_btn, 4);
    }

    // views
    public final ImageView editClose;
    public final EditText searchEt;
    public final ImageView searchItemBtn;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    private long dirtyFlags = -1;

    public SearchToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.editClose = (ImageView) bindings[3];
        this.searchEt = (EditText) bindings[2];
        this.searchItemBtn = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings take, so the answer
            // reflects the latest completed write.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static SearchToolbarLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from search_toolbar_layout and not yet bound carries this tag;
        // anything else raises RuntimeException with the actual tag in its message.
        if (!"layout/search_toolbar_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchToolbarLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so nothing here starts a rebind.
        return false;
    }
}
