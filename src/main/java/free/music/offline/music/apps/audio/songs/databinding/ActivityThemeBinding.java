/*
 * Binds the theme screen's constraint layout to a toolbar, two preview images and a RecyclerView,
 * with no data variables. The constructor casts the five slots that mapBindings returns, moves the
 * root's tag to this binding and marks itself dirty. After that, invalidateAll, hasPendingBindings
 * and executeBindings set, test and clear dirtyFlags under the object's lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityThemeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView previewMock;
    public final ImageView previewTheme;
    public final RecyclerView themeRecycler;
    public final Toolbar toolbar;
    private long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.preview_theme, 2);
        sViewsWithIds.put(R.id.preview_mock, 3);
        // R.id.theme_recyclerV is slot 4, which is read back as bindings[4] and cast to
        // RecyclerView for themeRecycler.
        sViewsWithIds.put(R.id.theme_recyclerV, 4);
    }

    public ActivityThemeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root plus four ids, so adding an id at slot 5 also needs this count
        // raised.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.previewMock = (ImageView) bindings[3];
        this.previewTheme = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.themeRecycler = (RecyclerView) bindings[4];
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
            // Nothing is pushed into the views, and clearing the flag is all this pass does.
            this.dirtyFlags = 0;
        }
    }

    public static ActivityThemeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; otherwise the RuntimeException carries
        // the tag that was found.
        if ("layout/activity_theme_0".equals(view.getTag())) {
            return new ActivityThemeBinding(bindingComponent, view);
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
