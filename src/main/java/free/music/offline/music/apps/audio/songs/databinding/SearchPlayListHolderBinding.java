/*
 * Binds the holder_search_play_list layout: a cover, like count, title, count and menu button
 * under a private LinearLayout root. Only bind creates an instance, and it checks the view's
 * marker tag before the constructor maps and casts the five views. The dirty flag set at
 * construction is cleared by executeBindings without touching the views.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class SearchPlayListHolderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_like_count at 2 and tv_count at 4 are separate views, which become likeCountView and
        // countView.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_like_count, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.iv_menu, 5);
    }

    public final ImageView coverView;
    public final ImageButton menuButton;
    private final LinearLayout rootLayout;

    public final TextView countView;
    public final TextView likeCountView;
    public final TextView titleView;
    private long mDirtyFlags = -1L;

    public SearchPlayListHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root and the five ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coverView = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping.
        this.rootLayout.setTag(null);
        this.countView = (TextView) bindings[4];
        this.likeCountView = (TextView) bindings[2];
        this.titleView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SearchPlayListHolderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from holder_search_play_list has this tag; anything else throws
        // RuntimeException.
        if (!"layout/holder_search_play_list_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new SearchPlayListHolderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change triggers a rebind.
        return false;
    }
}
