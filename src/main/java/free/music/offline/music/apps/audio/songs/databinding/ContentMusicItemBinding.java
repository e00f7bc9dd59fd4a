/*
 * Binds the item_content_music layout: inflate or bind produces an instance whose constructor
 * resolves the root ConstraintLayout and four child views into public final fields, and callers
 * then fill those views in themselves. No variables are accepted and executeBindings writes
 * nothing to the views, so the dirty flag only records whether a rebind is still pending after
 * invalidateAll.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.AspectRatioImageView;

public class ContentMusicItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root, so these ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_item_img, 1);
        sViewsWithIds.put(R.id.content_item_flag, 2);
        sViewsWithIds.put(R.id.playlist_play_pause, 3);
        sViewsWithIds.put(R.id.content_item_tv, 4);
    }

    public final ConstraintLayout rootLayout;

    public final ImageView flagView;
    public final AspectRatioImageView imageView;
    public final TextView titleView;
    public final AppCompatImageView playPauseButton;
    private long mDirtyFlags = -1L;

    public ContentMusicItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root plus the four ids above. For example, content_item_flag was put
        // at 2, so bindings[2] is cast to the flag ImageView; a layout whose view there has
        // another class fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker that bind() checks.
        this.rootLayout.setTag(null);
        this.flagView = (ImageView) bindings[2];
        this.imageView = (AspectRatioImageView) bindings[1];
        this.titleView = (TextView) bindings[4];
        this.playPauseButton = (AppCompatImageView) bindings[3];
        // Records this binding on the root view, then marks everything dirty so a first rebind is
        // scheduled.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ContentMusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContentMusicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContentMusicItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_content_music, root, attachToRoot, bindingComponent);
    }

    public static ContentMusicItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the marker tag ends in a RuntimeException whose message shows the tag
        // found; this includes a view whose tag is null, since equals then returns false.
        if (!"layout/item_content_music_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new ContentMusicItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
