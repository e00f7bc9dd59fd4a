/*
 * Exposes a row with a title text, an animation image and a remove image as public fields, keeping
 * the RelativeLayout root private. inflate() builds the binding from R.layout.holder_playing
 * through DataBindingUtil, and bind() wraps an existing view whose tag matches. The constructor
 * maps the three views with ids in one pass, registers the binding on the root and schedules a
 * rebind. With no variables, that rebind only clears the dirty flags.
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

public class HolderPlayingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots: tv_title to 1, iv_anim to 2 and iv_remove to 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageView animImage;
    public final ImageView removeImage;
    private final RelativeLayout root;
    public final TextView titleText;
    /**
     * Starts at -1, so a rebind counts as pending until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_anim, 2);
        sViewsWithIds.put(R.id.iv_remove, 3);
    }

    public HolderPlayingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root plus three ids. For example, slot 3 holds iv_remove and is cast to
        // the ImageView removeImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.animImage = (ImageView) bindings[2];
        this.removeImage = (ImageView) bindings[3];
        this.root = (RelativeLayout) bindings[0];
        // Drops the layout marker tag that bind() checks, now that mapping is done.
        this.root.setTag(null);
        this.titleText = (TextView) bindings[1];
        // Stores this binding on the root for later DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value marks the binding pending, so 1 suffices.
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
            // The read and the reset share the lock used by invalidateAll() and hasPendingBindings(), so a concurrent dirty
            // mark is either cleared here or kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the inflated view is not added to root, which only supplies
        // layout parameters.
        return (free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_playing, root, attachToRoot, bindingComponent);
    }

    public static free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or a null tag, throws a RuntimeException that shows the tag found.
        if (!"layout/holder_playing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }
}
