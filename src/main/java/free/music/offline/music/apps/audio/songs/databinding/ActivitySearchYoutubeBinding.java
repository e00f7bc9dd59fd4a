/*
 * Holds typed references to seven views of the layout whose root carries the tag
 * "layout/activity_youtube_search_0": a FrameLayout root, a RelativeLayout, a Toolbar, an
 * EditText, two ImageViews and a second FrameLayout. The static table gives each child view id a
 * slot number. The constructor has the library walk the view tree into an array of that size and
 * casts each slot to its field. bind() builds an instance only after checking the root tag. With
 * no binding variables, the dirty-flag methods only track whether a rebind pass is still pending.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import free.music.offline.music.apps.audio.songs.R;

public class ActivitySearchYoutubeBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final FrameLayout rootLayout;
    public final EditText searchEt;
    public final ImageView searchItemBtn;
    public final Toolbar searchToolbar;
    public final RelativeLayout searchToolbarLayout;
    public final FrameLayout youtubeFragment;
    public final ImageView editClose;

    public ActivitySearchYoutubeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Seven slots: index 0 is the root and indices 1 to 6 come from the six ids in
        // viewsWithIds; adding a view with an id means raising this count and adding a table
        // entry.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() matched, so a second bind() on this same root sees a
        // null tag and throws.
        this.rootLayout.setTag(null);
        // Each index must match the number given in the static block; for example edit_close is
        // put at 4, so bindings[4] is cast to ImageView, and a mismatch gives a ClassCastException
        // or the wrong view.
        this.editClose = (ImageView) bindings[4];
        this.searchEt = (EditText) bindings[3];
        this.searchItemBtn = (ImageView) bindings[5];
        this.searchToolbar = (Toolbar) bindings[2];
        this.searchToolbarLayout = (RelativeLayout) bindings[1];
        this.youtubeFragment = (FrameLayout) bindings[6];
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0x0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags under the lock; there are no variables to push into
            // views, so the only effect is that hasPendingBindings turns false.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivitySearchYoutubeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, falls through to the exception, whose message includes
        // the tag it found.
        if ("layout/activity_youtube_search_0".equals(view.getTag())) {
            return new ActivitySearchYoutubeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The numbers are slot indices into the constructor's bindings array; the static block
        // runs before any constructor, so the table is ready when mapBindings reads it.
        sparseIntArray.put(R.id.search_toolbar_layout, 1);
        sparseIntArray.put(R.id.search_toolbar, 2);
        sparseIntArray.put(R.id.search_et, 3);
        sparseIntArray.put(R.id.edit_close, 4);
        sparseIntArray.put(R.id.search_item_btn, 5);
        sparseIntArray.put(R.id.youtube_fragment, 6);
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
