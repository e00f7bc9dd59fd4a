/*
 * Binds the activity_widget layout to a toolbar, a guideline, three images, four text views and
 * three more text views held in fab fields, with no data variables. mapBindings fills thirteen
 * slots: the root at 0 and twelve ids at 1 to 12. The constructor casts each slot into its field,
 * so the slot number, not the field name, decides which view each field holds. invalidateAll sets
 * dirtyFlags, hasPendingBindings tests it and executeBindings clears it, each under the object's
 * lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityWidgetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView fabOne;
    public final TextView fabThree;
    public final TextView fabTwo;
    public final Guideline guideline;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final TextView guideOneText;
    public final TextView guideText;
    public final TextView guideThreeText;
    public final TextView guideTwoText;
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.widget_guid_text, 2);
        sViewsWithIds.put(R.id.widget_guid_one, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.widget_guid_two, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.widget_guid_three, 7);
        sViewsWithIds.put(R.id.imageView3, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        // The three floatingActionButton ids are not in suffix order: the one with no suffix is
        // slot 10, suffix 3 is slot 11 and suffix 2 is slot 12.
        sViewsWithIds.put(R.id.floatingActionButton, 10);
        sViewsWithIds.put(R.id.floatingActionButton3, 11);
        sViewsWithIds.put(R.id.floatingActionButton2, 12);
    }

    public ActivityWidgetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.fabOne = (TextView) bindings[10];
        // bindings[12] comes from R.id.floatingActionButton2, so fabTwo and fabThree (slot 11)
        // follow the id suffixes rather than the slot order.
        this.fabTwo = (TextView) bindings[12];
        this.fabThree = (TextView) bindings[11];
        this.guideline = (Guideline) bindings[9];
        // R.id.imageView (slot 4), imageView2 (slot 6) and imageView3 (slot 8) fill imageOne,
        // imageTwo and imageThree.
        this.imageOne = (ImageView) bindings[4];
        this.imageTwo = (ImageView) bindings[6];
        this.imageThree = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.guideOneText = (TextView) bindings[3];
        // guideText is slot 2, from R.id.widget_guid_text, while the numbered guide texts take
        // slots 3, 5 and 7, each followed by an image slot.
        this.guideText = (TextView) bindings[2];
        this.guideThreeText = (TextView) bindings[7];
        this.guideTwoText = (TextView) bindings[5];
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
            // Clearing the flag is the entire pass, because setVariable and onFieldChange give it
            // nothing to bind.
            this.dirtyFlags = 0;
        }
    }

    public static ActivityWidgetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted, and any other view throws with its tag
        // in the message.
        if ("layout/activity_widget_0".equals(view.getTag())) {
            return new ActivityWidgetBinding(bindingComponent, view);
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
