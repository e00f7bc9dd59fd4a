/*
 * Binds the quick_survey_layout, a RelativeLayout root holding a background image, a close button
 * and a title. Unlike several sibling bindings, it also offers inflate overloads that create the
 * view tree and the binding in one call. One overload falls back to the default
 * DataBindingComponent, and the other passes the layout id to DataBindingUtil.inflate. bind
 * remains the path for a view that already exists, and it rejects views whose tag does not match.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.R;

public class QuickSurveyLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Three ids fill slots 1 to 3, and the root takes 0, so 4 is passed to mapBindings.
        viewIdMap.put(R.id.quick_survey_bg, 1);
        viewIdMap.put(R.id.quick_survey_close, 2);
        viewIdMap.put(R.id.quick_survey_title, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView background;
    public final android.widget.ImageView closeBtn;
    /**
     * The root is public here, so callers can use either this field or getRoot().
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView titleText;

    public QuickSurveyLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.background = (android.widget.ImageView) bindings[1];
        this.closeBtn = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // With its tag cleared, the root can no longer pass the check in bind.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to 1 and then requests a rebind, which schedules the pass rather
                // than running it inline.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound variables; only the dirty flags are cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Delegates to the four-argument overload, supplying whatever default component
     * DataBindingUtil currently holds.
     */
    public static QuickSurveyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToParent has the usual LayoutInflater meaning: when true, the new root is added to
     * parent. When false, parent is used only for layout parameters.
     */
    public static QuickSurveyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<QuickSurveyLayoutBinding>inflate(inflater, R.layout.quick_survey_layout, parent, attachToParent, bindingComponent);
    }
    public static QuickSurveyLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views produced by inflate carry the expected tag. A hand-built or already bound view
        // does not, and fails this check.
        if (!"layout/quick_survey_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuickSurveyLayoutBinding(bindingComponent, view);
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
