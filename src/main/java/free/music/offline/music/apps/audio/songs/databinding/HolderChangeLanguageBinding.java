/*
 * Exposes a language-row layout as three public fields: the language text, a selection image and
 * the RelativeLayout root. An instance is built by inflate(), which inflates
 * R.layout.holder_change_languge through DataBindingUtil, or by bind(), which first checks the
 * view tag. The constructor maps the tree once, stores the binding on the root and schedules a
 * rebind. That rebind has no expressions to run and only clears the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HolderChangeLanguageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView selectImage;
    public final TextView languageText;
    public final RelativeLayout root;
    /**
     * Set to -1 so every bit is on, and a rebind reads as pending until the first
     * executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.language, 1);
        sViewsWithIds.put(R.id.iv_select, 2);
    }

    public HolderChangeLanguageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then R.id.language at 1 and R.id.iv_select at 2, matching
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.selectImage = (ImageView) bindings[2];
        this.languageText = (TextView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Clears the layout marker tag read by bind(), now that the mapping is done.
        this.root.setTag(null);
        // Keeps the binding retrievable from the root view through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero means dirty. This sets 1, which hasPendingBindings() reports as pending just
            // like the starting -1.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // Whether a rebind is still pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // No expressions to evaluate; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The tag string checked in bind() is formed from this resource name,
        // holder_change_languge, so the two must change together.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_change_languge, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, throws a RuntimeException that names the tag found.
        if (!"layout/holder_change_languge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing can be set, so every variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this reports no change for any input.
        return false;
    }
}
