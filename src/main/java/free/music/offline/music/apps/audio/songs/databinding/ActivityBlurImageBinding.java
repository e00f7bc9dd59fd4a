/*
 * Collects typed references to the views of the blur-image screen, including its two seek bars,
 * progress overlay and image views, by mapping the inflated tree once at construction. mapBindings
 * walks the tree from the root and puts each view whose id appears in the static table at its
 * slot, and the constructor casts the 13 slots into fields. Rebind state lives in one dirtyFlags
 * word under this object's lock. Since setVariable and onFieldChange reject everything,
 * executeBindings has nothing to apply beyond clearing that word.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityBlurImageBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is reserved for the root, found through its layout tag, so the ids start at 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.set_wallpaper, 2);
        viewsWithIds.put(R.id.frameLayout2, 3);
        viewsWithIds.put(R.id.cropImageView_normal, 4);
        viewsWithIds.put(R.id.cropImageView, 5);
        viewsWithIds.put(R.id.dark_mock, 6);
        viewsWithIds.put(R.id.preview_mock, 7);
        viewsWithIds.put(R.id.progress_bar_layout, 8);
        viewsWithIds.put(R.id.progress_bar, 9);
        viewsWithIds.put(R.id.tv_progress_status, 10);
        viewsWithIds.put(R.id.transparency_seekbar, 11);
        viewsWithIds.put(R.id.ambiguity_seekbar, 12);
    }

    // views
    public final AppCompatSeekBar ambiguitySeekbar;
    public final ImageView cropImageView;
    public final ImageView cropImageViewNormal;
    public final View darkMock;
    public final ConstraintLayout frameLayout2;
    private final LinearLayout rootLayout;
    public final ImageView previewMock;
    public final ProgressBar progressBar;
    public final RelativeLayout progressBarLayout;
    public final ImageButton setWallpaper;
    public final Toolbar toolbar;
    public final AppCompatSeekBar transparencySeekbar;
    public final TextView tvProgressStatus;
    private long dirtyFlags = -1;

    public ActivityBlurImageBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 is the number of observable local fields the base class tracks, which
        // matches onFieldChange reacting to none.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds);
        this.ambiguitySeekbar = (AppCompatSeekBar) bindings[12];
        this.cropImageView = (ImageView) bindings[5];
        this.cropImageViewNormal = (ImageView) bindings[4];
        this.darkMock = (View) bindings[6];
        this.frameLayout2 = (ConstraintLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewMock = (ImageView) bindings[7];
        this.progressBar = (ProgressBar) bindings[9];
        this.progressBarLayout = (RelativeLayout) bindings[8];
        this.setWallpaper = (ImageButton) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.transparencySeekbar = (AppCompatSeekBar) bindings[11];
        this.tvProgressStatus = (TextView) bindings[10];
        // Records this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requested outside the synchronized block so the lock is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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

    public static ActivityBlurImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Putting the literal first keeps a null tag from throwing NullPointerException; a null
        // tag fails the check and raises RuntimeException naming the tag instead.
        if (!"layout/activity_blur_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBlurImageBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so an attempt to set any variable is reported as
        // unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
