/*
 * Binds the first splash page's constraint layout to typed fields for a guideline, top and bottom
 * containers, a start button and its frame, and two text views, with no data variables. It is also
 * used as an included layout. ActivitySplashBinding gets an instance from its own mapBindings call
 * and drives invalidateAll, hasPendingBindings and executeBindings on it. The constructor casts
 * the eight-slot array into fields, swaps the root's tag for this binding and marks itself dirty.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivitySplashFirstBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * R.id.splash_start_btn_layout is slot 4 and R.id.splash_start_btn is slot 5, so bindings[4]
     * becomes startButtonLayout and bindings[5] becomes startButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Guideline guideline;
    public final LinearLayout bottomLayout;
    public final ConstraintLayout rootLayout;
    public final LinearLayout topLayout;
    public final TextView privacyText;
    public final Button startButton;
    public final FrameLayout startButtonLayout;
    public final TextView splashText;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.splash_first_top, 2);
        sViewsWithIds.put(R.id.splash_first_bottom, 3);
        sViewsWithIds.put(R.id.splash_start_btn_layout, 4);
        sViewsWithIds.put(R.id.splash_start_btn, 5);
        sViewsWithIds.put(R.id.splash_txt, 6);
        sViewsWithIds.put(R.id.splash_private_txt, 7);
    }

    public ActivitySplashFirstBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The eight slots are the root plus the seven ids above; the Button and FrameLayout casts
        // throw if the layout's view types differ.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.guideline = (Guideline) bindings[1];
        this.bottomLayout = (LinearLayout) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that bind checked, and setRootTag below then ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.topLayout = (LinearLayout) bindings[2];
        this.privacyText = (TextView) bindings[7];
        this.startButton = (Button) bindings[5];
        this.startButtonLayout = (FrameLayout) bindings[4];
        this.splashText = (TextView) bindings[6];
        setRootTag(root);
        // Leaves dirtyFlags at 1; when this layout is included, the containing binding also calls
        // invalidateAll on it.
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
            // Only this binding's own flag counts, because it has no nested bindings to ask.
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // When ActivitySplashBinding calls executeBindingsOn on this instance, this reset
            // under the lock is the work that runs.
            this.dirtyFlags = 0;
        }
    }

    public static ActivitySplashFirstBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted, and the exception message shows the tag
        // that was found.
        if ("layout/activity_splash_first_0".equals(view.getTag())) {
            return new ActivitySplashFirstBinding(bindingComponent, view);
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
