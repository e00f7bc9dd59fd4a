/*
 * Binds the crop-image screen's views, among them a CropImageView, the turnLeft and turnRight
 * buttons and a progress overlay, to public final fields in one pass at construction. The static
 * table fixes each id's slot, mapBindings fills a 10-slot array from the root, and the constructor
 * casts each entry. invalidateAll, hasPendingBindings and executeBindings share the dirtyFlags
 * word and take this object's monitor before touching it.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.simplecropview.CropImageView;

public class ActivityCropImageBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 9 come from these ids; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.set_wallpaper, 2);
        viewsWithIds.put(R.id.frameLayout2, 3);
        viewsWithIds.put(R.id.cropImageView, 4);
        viewsWithIds.put(R.id.progress_bar_layout, 5);
        viewsWithIds.put(R.id.progress_bar, 6);
        viewsWithIds.put(R.id.tv_progress_status, 7);
        viewsWithIds.put(R.id.turn_left, 8);
        viewsWithIds.put(R.id.turn_right, 9);
    }

    // views
    public final CropImageView cropImageView;
    public final ConstraintLayout frameLayout2;
    private final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout progressBarLayout;
    public final ImageButton setWallpaper;
    public final Toolbar toolbar;
    public final ImageButton turnLeft;
    public final ImageButton turnRight;
    public final TextView tvProgressStatus;
    /**
     * -1 sets all 64 bits, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    public ActivityCropImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the highest slot, 9, plus one, so every id in the table has room.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.cropImageView = (CropImageView) bindings[4];
        this.frameLayout2 = (ConstraintLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBarLayout = (RelativeLayout) bindings[5];
        this.setWallpaper = (ImageButton) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.turnLeft = (ImageButton) bindings[8];
        this.turnRight = (ImageButton) bindings[9];
        this.tvProgressStatus = (TextView) bindings[7];
        this.setRootTag(root);
        // Called last so every field is assigned before a rebind can be requested.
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
        // Any nonzero value counts as pending, whether it is the initial -1 or 0x1.
        synchronized (this) {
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

    public static ActivityCropImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from activity_crop_image, or one already bound, fails here with
        // RuntimeException.
        if (!"layout/activity_crop_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCropImageBinding(bindingComponent, view);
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
