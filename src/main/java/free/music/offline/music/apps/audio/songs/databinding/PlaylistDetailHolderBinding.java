/*
 * Binds the holder_playlist_detail layout, exposing cover, video and animation images, name and
 * author text and a menu button, with the LinearLayout root kept private. inflate leads through
 * DataBindingUtil to this class, and bind calls the constructor directly. Both paths map views by
 * the index table, attach the binding to the root and schedule a rebind that has nothing to apply.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class PlaylistDetailHolderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The index table is not in field order: ivMenu at 6 becomes menuButton, and iv_anim at 5
        // becomes animView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.iv_video, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvAuthor, 4);
        sViewsWithIds.put(R.id.iv_anim, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
    }

    public final ImageView animView;
    public final ImageView coverView;
    public final ImageButton menuButton;
    public final ImageView videoView;
    private final LinearLayout rootLayout;

    public final TextView authorView;
    public final TextView nameView;
    private long mDirtyFlags = -1L;

    public PlaylistDetailHolderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.animView = (ImageView) bindings[5];
        this.coverView = (ImageView) bindings[1];
        // menuButton is cast to ImageButton, while the other image fields are plain ImageView.
        this.menuButton = (ImageButton) bindings[6];
        this.videoView = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is nulled once its mapping is done.
        this.rootLayout.setTag(null);
        this.authorView = (TextView) bindings[4];
        this.nameView = (TextView) bindings[3];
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
            // True before any rebind has run, since the constructor leaves mDirtyFlags at 1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlaylistDetailHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PlaylistDetailHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource is fixed here. The cast holds because DataBindingUtil returns the
        // binding class for that layout.
        return (PlaylistDetailHolderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.holder_playlist_detail, root, attachToRoot, bindingComponent);
    }

    public static PlaylistDetailHolderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/holder_playlist_detail_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new PlaylistDetailHolderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change marks this binding dirty.
        return false;
    }
}
