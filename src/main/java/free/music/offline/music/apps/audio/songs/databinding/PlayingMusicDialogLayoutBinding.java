/*
 * Exposes the views of the playing_music_dialog_layout: a toolbar holding a label and three image
 * buttons, a content frame, a RecyclerView and an empty view. The root LinearLayout stays private.
 * The constructor maps nine slots through the static id table, casts them into fields and queues a
 * rebind. The remaining methods only maintain the single dirty flag under the object's lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class PlayingMusicDialogLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Eight ids take slots 1 to 8, and slot 0 is the root, so 9 is passed to mapBindings.
        viewIdMap.put(R.id.content, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.tv_playing, 3);
        viewIdMap.put(R.id.iv_shuffle, 4);
        viewIdMap.put(R.id.iv_add_list, 5);
        viewIdMap.put(R.id.iv_clear, 6);
        viewIdMap.put(R.id.recyclerView, 7);
        viewIdMap.put(R.id.empty_view, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout content;
    public final android.widget.LinearLayout emptyView;
    /**
     * The field names drop the ids' prefixes. addListBtn is iv_add_list, clearBtn is iv_clear,
     * shuffleBtn is iv_shuffle and playingText is tv_playing.
     */
    public final android.widget.ImageView addListBtn;
    public final android.widget.ImageView clearBtn;
    public final android.widget.ImageView shuffleBtn;
    /**
     * This root field is private, so callers use getRoot() to reach the LinearLayout.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout toolbar;
    public final android.widget.TextView playingText;

    public PlayingMusicDialogLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Views not listed in viewIdMap are not placed in the array and get no field.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIdMap);
        this.content = (android.widget.FrameLayout) bindings[1];
        this.emptyView = (android.widget.LinearLayout) bindings[8];
        this.addListBtn = (android.widget.ImageView) bindings[5];
        this.clearBtn = (android.widget.ImageView) bindings[6];
        this.shuffleBtn = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag makes a second bind on this root throw instead of wrapping it twice.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[7];
        this.toolbar = (android.widget.LinearLayout) bindings[2];
        this.playingText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Records the pending pass before requestRebind is called, so the scheduled
                // executeBindings finds a non-zero flag.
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
        // Copying and clearing under one lock ensures a concurrent invalidateAll is either
        // consumed here or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PlayingMusicDialogLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's root tag, including null, leads to the RuntimeException
        // below.
        if (!"layout/playing_music_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayingMusicDialogLayoutBinding(bindingComponent, view);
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
