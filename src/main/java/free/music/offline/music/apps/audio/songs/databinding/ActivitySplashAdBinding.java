/*
 * Binds the splash-with-ad constraint layout to typed fields for an ad container, a logo, a second
 * image, a skip text view and a guideline, with no data variables. mapBindings fills a six-slot
 * array from the five-id table plus the root at slot 0. The constructor casts each slot, swaps the
 * root's tag for this binding and marks itself dirty, so that a rebind is requested.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivitySplashAdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout adsLayout;
    public final Guideline guideline;
    public final ImageView logoImage;
    public final TextView skipButton;
    private long dirtyFlags = -1;
    /**
     * The root field is public, so callers get the ConstraintLayout itself.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView messengerImage;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.ads_layout, 1);
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tvMessenger, 3);
        sViewsWithIds.put(R.id.skip_btn, 4);
        // guideline4 takes slot 5, the highest one, which is why the array below is sized 6.
        sViewsWithIds.put(R.id.guideline4, 5);
    }

    public ActivitySplashAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adsLayout = (FrameLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.guideline = (Guideline) bindings[5];
        this.logoImage = (ImageView) bindings[2];
        this.skipButton = (TextView) bindings[4];
        // Slot 3 comes from R.id.tvMessenger and is cast to ImageView, so this cast throws if that
        // view's type changes in the layout.
        this.messengerImage = (ImageView) bindings[3];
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
            // Clearing the flag is the whole bind pass, because no variables or observed fields
            // exist to push into the views.
            this.dirtyFlags = 0;
        }
    }

    public static ActivitySplashAdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Matches only the tag of this layout, and any other tag reaches the throw.
        if ("layout/activity_splash_ad_0".equals(view.getTag())) {
            return new ActivitySplashAdBinding(bindingComponent, view);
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
