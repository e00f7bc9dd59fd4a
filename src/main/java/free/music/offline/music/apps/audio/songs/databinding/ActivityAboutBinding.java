/*
 * Binds the about screen's layout to typed view fields. It takes no data variables and updates no
 * views. The static table gives eight view ids slots 1 to 8 in the array that mapBindings fills,
 * and slot 0 holds the root. The constructor casts the slots into fields, moves the root's tag
 * over to this binding and marks itself dirty. invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags under the object's lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot and is read by mapBindings; R.id.facebook maps to 7, so
     * bindings[7] becomes facebookLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout facebookLayout;
    public final LinearLayout privacyLayout;
    public final LinearLayout scoreLayout;
    public final LinearLayout shareLayout;
    public final Toolbar toolbar;
    public final TextView tvNew;
    public final TextView tvVersion;
    public final LinearLayout updateLayout;
    /**
     * All bits are set at first, and the constructor's invalidateAll replaces this with 1.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.update, 3);
        sViewsWithIds.put(R.id.tvNew, 4);
        sViewsWithIds.put(R.id.score, 5);
        sViewsWithIds.put(R.id.share, 6);
        sViewsWithIds.put(R.id.facebook, 7);
        sViewsWithIds.put(R.id.privacy, 8);
    }

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 is the root slot plus eight mapped ids; a cast below throws ClassCastException if
        // the layout uses another view type under that id.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.facebookLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.privacyLayout = (LinearLayout) bindings[8];
        this.scoreLayout = (LinearLayout) bindings[5];
        this.shareLayout = (LinearLayout) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.tvNew = (TextView) bindings[4];
        this.tvVersion = (TextView) bindings[2];
        this.updateLayout = (LinearLayout) bindings[3];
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
        // Reset to 0 under the same lock that invalidateAll takes, so a set from invalidateAll
        // cannot interleave with this read and clear.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_about_0".equals(view.getTag())) {
            return new ActivityAboutBinding(bindingComponent, view);
        }
        // Reached for any other tag, including null, and the message carries the tag that was
        // found.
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
