/*
 * Exposes a row layout as public fields: cover and video images, name and status text, a menu
 * button, and a progress area made of a container, a ProgressBar and a progress text. inflate()
 * builds the binding through DataBindingUtil from R.layout.holder_liking, while bind() wraps an
 * existing view after checking its tag. The constructor casts each mapped slot to its widget type,
 * registers the binding on the root and schedules a rebind. With no variables, that rebind only
 * clears the dirty flags.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class HolderLikingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 8 to the view ids; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView coverImage;
    public final ImageButton menuButton;
    public final ImageView videoImage;
    private final LinearLayout root;
    public final LinearLayout progressContainer;
    public final ProgressBar taskProgress;
    public final TextView nameText;
    public final TextView progressText;
    public final TextView statusText;
    /**
     * Starts at -1, so a rebind reads as pending until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.iv_video, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.progress_container, 5);
        sViewsWithIds.put(R.id.task_pb, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
        sViewsWithIds.put(R.id.ivMenu, 8);
    }

    public HolderLikingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root and eight ids. The casts below rely on each id's widget type; for
        // example, task_pb in slot 6 must be a ProgressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.menuButton = (ImageButton) bindings[8];
        this.videoImage = (ImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Drops the layout marker tag checked by bind(), now that the views are mapped.
        this.root.setTag(null);
        this.progressContainer = (LinearLayout) bindings[5];
        this.taskProgress = (ProgressBar) bindings[6];
        this.nameText = (TextView) bindings[3];
        this.progressText = (TextView) bindings[7];
        this.statusText = (TextView) bindings[4];
        // Stores this binding on the root so that DataBindingUtil can return it for that view.
        setRootTag(root);
        // Leaves the binding pending until its first rebind runs.
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero means pending, and both 1 and the starting -1 qualify.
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
            // The read and the reset share one lock, so a invalidateAll() from another thread is either
            // cleared here or left pending afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is not added to it.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_liking, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws on any other tag, including null, and names the tag found.
        if (!"layout/holder_liking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }
}
