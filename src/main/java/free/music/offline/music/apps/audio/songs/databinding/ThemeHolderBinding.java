/*
 * Binds a theme list item made of a preview image and a select_flag image inside a FrameLayout,
 * with inflate and bind entry points. DataBindingUtil inflates R.layout.theme_holder. bind checks
 * the root tag and calls the constructor, which maps three slots, casts them into fields and
 * schedules the first rebind. dirtyFlags is the only mutable state, and it is touched only inside
 * synchronized blocks.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

public class ThemeHolderBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.preview_imgv, 1);
        viewsWithIds.put(R.id.select_flag, 2);
    }

    // views
    private final FrameLayout rootLayout;
    /**
     * Declared among the view fields but not a view; -1 marks everything pending until
     * invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;
    public final ImageView previewImgv;
    public final ImageView selectFlag;

    public ThemeHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Mapping must finish before the casts below, which read the fixed slots 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewImgv = (ImageView) bindings[1];
        this.selectFlag = (ImageView) bindings[2];
        this.setRootTag(root);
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
            // This reset is what lets hasPendingBindings return false after a pass.
            this.dirtyFlags = 0;
        }
    }

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overload that supplies the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.theme_holder, root, attachToRoot,
                bindingComponent);
    }

    public static ThemeHolderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a null tag as well, since equals on the literal returns false for null.
        if (!"layout/theme_holder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemeHolderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports the change as unhandled.
        return false;
    }
}
