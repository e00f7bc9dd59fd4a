/*
 * Gives typed access to the views of the activity_login layout: a toolbar, two clickable linear
 * layouts and a frame layout under a constraint root. Construction maps five slots, keeps the root
 * private, clears its layout tag, stores this binding on it and requests the first rebind. No
 * variables or observed fields exist, so a rebind pass only clears the dirty flag. bind() checks
 * the root's tag before building an instance.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts with their own bindings.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block below before any instance is built, since static initialisers run
     * in order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final LinearLayout facebookButton;
    public final FrameLayout flLogin;
    public final LinearLayout googleButton;
    public final Toolbar toolbar;
    private final ConstraintLayout rootLayout;

    static {
        // Ids take slots 1 to 4; the root stays in slot 0 and has no id entry.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.facebook_button, 2);
        sViewsWithIds.put(R.id.google_button, 3);
        sViewsWithIds.put(R.id.fl_login, 4);
    }

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // The bindings array has 5 slots, one per mapped view.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.facebookButton = (LinearLayout) bindings[2];
        this.flLogin = (FrameLayout) bindings[4];
        this.googleButton = (LinearLayout) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the layout marker from the root after mapping has used it.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending until executeBindings() clears it.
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
            // Clearing under the lock means an invalidateAll() that follows sets the bit again and
            // stays pending.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the activity_login_0 tag passes; other tags, null included, throw.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(bindingComponent, view);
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
