/*
 * Binds the splash constraint layout, which includes a nested layout bound by
 * ActivitySplashFirstBinding, plus ad, logo, image, skip and guideline views. The include table
 * puts the nested binding at slot 1, so the five id-mapped views move to slots 2 to 6. The
 * constructor attaches the nested binding as a child, and each lifecycle method forwards to it.
 * invalidateAll invalidates the child, hasPendingBindings asks it when this binding is clean, and
 * executeBindings runs it after clearing its own flag.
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

public class ActivitySplashBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout adsLayout;
    public final Guideline guideline;
    public final ImageView logoImage;
    public final TextView skipButton;
    public final ActivitySplashFirstBinding splashFirst;
    private long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final ImageView messengerImage;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Root slot 0 contains one include, activity_splash_first, and mapBindings places its
        // binding in slot 1 using the given layout resource.
        sIncludes.setIncludes(0, new String[]{"activity_splash_first"}, new int[]{1}, new int[]{R.layout.activity_splash_first});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ads_layout, 2);
        sViewsWithIds.put(R.id.ivLogo, 3);
        sViewsWithIds.put(R.id.tvMessenger, 4);
        sViewsWithIds.put(R.id.skip_btn, 5);
        sViewsWithIds.put(R.id.guideline4, 6);
    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        // Passes one local field slot, where the bindings without includes pass 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.adsLayout = (FrameLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.guideline = (Guideline) bindings[6];
        this.logoImage = (ImageView) bindings[3];
        this.skipButton = (TextView) bindings[5];
        this.splashFirst = (ActivitySplashFirstBinding) bindings[1];
        // Registers this binding as the container of the nested one, so rebinds that the nested
        // binding requests go through this binding.
        setContainedBinding(this.splashFirst);
        this.messengerImage = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 2 rather than 1, and any non-zero value counts as pending.
            this.dirtyFlags = 2;
        }
        // The child is invalidated before requestRebind, so it is already dirty when this
        // binding's pass calls executeBindingsOn on it.
        this.splashFirst.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Asked only after the lock is released and only when this binding is clean, so the result
        // is true if either level has pending work.
        return this.splashFirst.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work as part of this pass; without this call the
        // included layout would stay dirty.
        executeBindingsOn(this.splashFirst);
    }

    public static ActivitySplashBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_splash_0".equals(view.getTag())) {
            return new ActivitySplashBinding(bindingComponent, view);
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
