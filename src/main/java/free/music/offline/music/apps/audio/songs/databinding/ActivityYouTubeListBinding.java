/*
 * Binds the activity_you_tube_list layout: a coordinator root holding an app bar, a collapsing
 * toolbar, a backdrop image and a plain backdrop view, a toolbar, a fragment container and two
 * view stubs. It takes no data variables. The stubs are wrapped in ViewStubProxy objects, whose
 * bindings exist only after the stub is inflated. executeBindings clears the flag under the lock,
 * then runs each inflated stub's binding and skips any stub that is still uninflated.
 * invalidateAll and hasPendingBindings look only at this binding's own dirtyFlags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityYouTubeListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appBar;
    /**
     * Wraps the ViewStub from slot 5, and its getBinding stays null until that stub has been
     * inflated.
     */
    public final ViewStubProxy customTitleStub;
    public final ImageView backdropImage;
    /**
     * Typed as a plain View, so any view class under R.id.backdrop_mock passes the cast.
     */
    public final View backdropMock;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ViewStubProxy normalTitleStub;
    public final Toolbar toolbar;
    public final FrameLayout youtubeFragment;
    private long dirtyFlags = -1;
    private final CoordinatorLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.backdrop, 3);
        sViewsWithIds.put(R.id.backdrop_mock, 4);
        sViewsWithIds.put(R.id.title_content_custom, 5);
        sViewsWithIds.put(R.id.title_content_normal, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.youtube_fragment, 8);
    }

    public ActivityYouTubeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the root plus eight ids, two of which are the stubs at slots 5 and 6.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.backdropImage = (ImageView) bindings[3];
        this.backdropMock = (View) bindings[4];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.customTitleStub = new ViewStubProxy((ViewStub) bindings[5]);
        // Made the containing binding, so a binding created when the stub inflates is attached to
        // this one.
        this.customTitleStub.setContainingBinding(this);
        this.normalTitleStub = new ViewStubProxy((ViewStub) bindings[6]);
        this.normalTitleStub.setContainingBinding(this);
        this.toolbar = (Toolbar) bindings[7];
        this.youtubeFragment = (FrameLayout) bindings[8];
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
                // Does not ask the stub bindings, so pending work inside an inflated stub is not
                // reported here.
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Before inflation this is null and the call is skipped; after inflation this pass also
        // runs the stub's binding.
        if (this.customTitleStub.getBinding() != null) {
            executeBindingsOn(this.customTitleStub.getBinding());
        }
        // Same check for the second stub, which is tested on its own, independently of the first.
        if (this.normalTitleStub.getBinding() != null) {
            executeBindingsOn(this.normalTitleStub.getBinding());
        }
    }

    public static ActivityYouTubeListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_you_tube_list_0".equals(view.getTag())) {
            return new ActivityYouTubeListBinding(bindingComponent, view);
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
