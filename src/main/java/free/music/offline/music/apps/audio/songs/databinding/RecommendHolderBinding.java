/*
 * Binds the holder_recommend layout to two exposed views, an icon and a text, under a private
 * LinearLayout root. The constructor resolves them through mapBindings and the static id table,
 * then schedules a rebind. That rebind carries no data, so the views get their content from
 * callers.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class RecommendHolderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // iv_recommend is slot 1 and tv_recommend is slot 2, matching bindings[1] and bindings[2]
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_recommend, 1);
        sViewsWithIds.put(R.id.tv_recommend, 2);
    }

    public final ImageView recommendIcon;
    private final LinearLayout rootLayout;

    public final TextView recommendText;
    private long mDirtyFlags = -1L;

    public RecommendHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, with the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recommendIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendText = (TextView) bindings[2];
        setRootTag(root);
        // Sets mDirtyFlags to 1 and requests the rebind pass.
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
        // Reading and clearing happen together under the lock, so hasPendingBindings returns false
        // once this pass has started.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static RecommendHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RecommendHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (RecommendHolderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_recommend, root, attachToRoot, bindingComponent);
    }

    public static RecommendHolderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/holder_recommend_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new RecommendHolderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
