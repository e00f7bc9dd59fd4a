/*
 * Binds the item_keyword_parent layout, exposing its root ConstraintLayout, a TagFlowLayout and a
 * pull button. The constructor maps the two children that have ids by index, stores the binding on
 * the root and requests a rebind. Because setVariable and onFieldChange accept nothing, that
 * rebind only resets the dirty flag, and callers drive the views directly.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.TagFlowLayout;

public class KeywordParentItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // rv_keyword goes to slot 1 and keyword_pull_btn to slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_keyword, 1);
        sViewsWithIds.put(R.id.keyword_pull_btn, 2);
    }

    public final AppCompatImageButton pullButton;
    public final ConstraintLayout rootLayout;

    public final TagFlowLayout keywordLayout;
    private long mDirtyFlags = -1L;

    public KeywordParentItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 3 covers the root plus two ids. bindings[2] is cast to
        // AppCompatImageButton, so that id must name such a view in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.pullButton = (AppCompatImageButton) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Cleared after mapping, so only the binding, not the marker string, stays attached to the
        // root.
        this.rootLayout.setTag(null);
        this.keywordLayout = (TagFlowLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and mDirtyFlags is zeroed in one locked step. An invalidateAll
        // that arrives afterwards sets the flag again and asks for another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static KeywordParentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static KeywordParentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (KeywordParentItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_keyword_parent, root, attachToRoot, bindingComponent);
    }

    public static KeywordParentItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_keyword_parent carries this exact tag; any other tag
        // throws before any field is cast.
        if (!"layout/item_keyword_parent_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new KeywordParentItemBinding(bindingComponent, view);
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
