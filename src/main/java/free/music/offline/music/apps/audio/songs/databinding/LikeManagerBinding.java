/*
 * Gives typed access to the views of the activity_like_manager layout: a toolbar, a row with a
 * check box, a recycler view and three text views under a vertical root. The constructor maps
 * eight slots, keeps the root private, clears its layout tag, stores this binding on it and
 * requests the first rebind. With no variables or observed fields, the dirty flag is set by
 * invalidateAll() and cleared by executeBindings() and carries nothing else. bind() builds an
 * instance only when the root view carries the activity_like_manager tag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LikeManagerBinding extends ViewDataBinding {
    /**
     * Null: no included layouts, so no child bindings are created.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven ids fill slots 1 to 7 in layout order; the root keeps slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        sViewsWithIds.put(R.id.select_all_RadioB, 3);
        sViewsWithIds.put(R.id.add_music_list, 4);
        sViewsWithIds.put(R.id.tv_selected, 5);
        sViewsWithIds.put(R.id.add_playlist_btn, 6);
        sViewsWithIds.put(R.id.delete_selected, 7);
    }

    private final LinearLayout rootLayout;
    public final RecyclerView addMusicList;
    public final TextView addPlaylistBtn;
    public final TextView deleteSelected;
    public final RelativeLayout selectAll;
    /**
     * A CheckBox from slot 3, whatever its name suggests.
     */
    public final CheckBox selectAllRadioB;
    public final Toolbar toolbar;
    public final TextView tvSelected;
    private long mDirtyFlags;

    public LikeManagerBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // 8 slots: the root plus seven ids; the count must exceed the highest slot used.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.addMusicList = (RecyclerView) bindings[4];
        this.addPlaylistBtn = (TextView) bindings[6];
        this.deleteSelected = (TextView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker from the root once mapping has read it.
        this.rootLayout.setTag(null);
        this.selectAll = (RelativeLayout) bindings[2];
        this.selectAllRadioB = (CheckBox) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.tvSelected = (TextView) bindings[5];
        // Stores this binding on the root so it can be found from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single dirty bit; overwrites the -1 set in the constructor.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is still due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock that invalidateAll() also takes, so a later invalidation is not
            // lost.
            this.mDirtyFlags = 0;
        }
    }

    public static LikeManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout tag is activity_like_manager_0 while the class is LikeManagerBinding; a
        // mismatch throws.
        if ("layout/activity_like_manager_0".equals(view.getTag())) {
            return new LikeManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this never reports a change.
        return false;
    }
}
