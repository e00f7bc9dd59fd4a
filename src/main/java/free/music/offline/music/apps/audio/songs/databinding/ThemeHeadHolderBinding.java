/*
 * Binds a small header layout with a preview image and a text label, and adds factory methods that
 * inflate it. The inflate overloads defer to DataBindingUtil, which inflates
 * R.layout.theme_head_holder and returns its binding, while bind builds one from an existing view
 * after checking its tag. Inside, mapBindings fills three slots, and a lock-guarded dirtyFlags
 * word holds the rebind state.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ThemeHeadHolderBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The two ids take slots 1 and 2; the root sits in slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.preview_imgv, 1);
        viewsWithIds.put(R.id.head_text, 2);
    }

    // views
    public final TextView headText;
    public final ImageView previewImgv;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public ThemeHeadHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root, and 1 and 2 for the ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.headText = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewImgv = (ImageView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is scheduled only after the lock is released.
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

    public static ThemeHeadHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default binding component, then delegates to the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeHeadHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout is added to root; either way the value returned is the
        // binding, not the parent.
        return DataBindingUtil.inflate(inflater, R.layout.theme_head_holder, root, attachToRoot,
                bindingComponent);
    }

    public static ThemeHeadHolderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/theme_head_holder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemeHeadHolderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: changes to observed fields never cause a rebind here.
        return false;
    }
}
