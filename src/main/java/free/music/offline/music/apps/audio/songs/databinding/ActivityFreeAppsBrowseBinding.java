/*
 * Holds direct references to the views of the activity_free_apps_browse layout, found once when
 * the binding is built, so callers use the public fields instead of repeated view lookups. The
 * constructor maps the view tree into five slots, keeps the root and the four views listed by id,
 * tags the root with this binding and marks it dirty. The static bind() is the checked entry point
 * and only builds a binding for a root view that carries this layout's tag. The layout declares no
 * variables or observed fields, so a rebind pass only clears the dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.CompatWebView;

public class ActivityFreeAppsBrowseBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings() that this layout has no included layouts to wrap in child bindings.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 1 to 4 of the bindings array; slot 0 is kept for the root view,
     * which needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CompatWebView appsWebview;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar progress;
    public final ImageView unloadImg;
    public final LinearLayout unloadLayout;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.apps_webview, 2);
        sViewsWithIds.put(R.id.unload_layout, 3);
        sViewsWithIds.put(R.id.unload_img, 4);
    }

    public ActivityFreeAppsBrowseBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // 5 is the slot count, the root plus four ids, and must stay one more than the highest
        // slot used in the static block.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.appsWebview = (CompatWebView) bindings[2];
        // The swipe refresh layout is the root in slot 0; clearing its tag drops the layout marker
        // string that bind() read.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.progress = (ProgressBar) bindings[1];
        this.unloadImg = (ImageView) bindings[4];
        this.unloadLayout = (LinearLayout) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityFreeAppsBrowseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails equals() and falls through to the exception, whose message
        // shows the tag actually found.
        if ("layout/activity_free_apps_browse_0".equals(view.getTag())) {
            return new ActivityFreeAppsBrowseBinding(bindingComponent, view);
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
