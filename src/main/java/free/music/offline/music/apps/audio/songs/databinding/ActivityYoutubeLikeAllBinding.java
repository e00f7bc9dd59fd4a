/*
 * Binds the activity_youtube_like_all layout to a toolbar, a select-all RelativeLayout, a
 * CheckBox, a RecyclerView list and an OK text view, with no data variables. The constructor casts
 * the six slots from mapBindings into fields, moves the root's tag to this binding and marks
 * itself dirty. The other overrides only set, test and clear dirtyFlags under the object's lock,
 * or refuse variables and field changes.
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

public class ActivityYoutubeLikeAllBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView musicList;
    public final TextView okButton;
    public final CheckBox selectAllCheckBox;
    public final RelativeLayout selectAllLayout;
    public final Toolbar toolbar;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        // R.id.select_all_RadioB is slot 3 and is cast to CheckBox for selectAllCheckBox, so that
        // view must be a CheckBox or a subclass of it.
        sViewsWithIds.put(R.id.select_all_RadioB, 3);
        // R.id.add_music_list is slot 4, which is read back as musicList.
        sViewsWithIds.put(R.id.add_music_list, 4);
        sViewsWithIds.put(R.id.ok_btn, 5);
    }

    public ActivityYoutubeLikeAllBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root plus the five ids in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.musicList = (RecyclerView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.okButton = (TextView) bindings[5];
        this.selectAllLayout = (RelativeLayout) bindings[2];
        this.selectAllCheckBox = (CheckBox) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Reset to 0 under the lock, and nothing is bound to the views.
            this.dirtyFlags = 0;
        }
    }

    public static ActivityYoutubeLikeAllBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, leads to the RuntimeException.
        if ("layout/activity_youtube_like_all_0".equals(view.getTag())) {
            return new ActivityYoutubeLikeAllBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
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
