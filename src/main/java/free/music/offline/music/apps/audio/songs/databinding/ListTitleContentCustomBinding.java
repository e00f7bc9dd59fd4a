/*
 * Gives code typed, direct references to the views of the list_title_content_custom layout, so
 * callers do not need findViewById. It also tracks one dirty flag, although it binds no variables.
 * A static id table tells mapBindings which slot of a nine-slot array each view goes into. The
 * constructor then casts each slot into a public field, clears the root's layout tag and schedules
 * a first pass. bind is the entry point for a view that is already inflated, and it rejects any
 * view whose tag does not name this layout.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class ListTitleContentCustomBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slot 0 is reserved for
     * the root, so the ids take 1 to 8 and the constructor asks for an array of 9.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.list_title_descreption, 2);
        viewIdMap.put(R.id.songs_count, 3);
        viewIdMap.put(R.id.drawer_liked_music_btn, 4);
        viewIdMap.put(R.id.drawer_liked_music_tv, 5);
        viewIdMap.put(R.id.change_more_tv, 6);
        viewIdMap.put(R.id.change_more_btn, 7);
        viewIdMap.put(R.id.progress_bar, 8);
    }
    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.support.v7.widget.AppCompatImageButton changeMoreBtn;
    public final android.widget.TextView changeMoreTv;
    public final android.support.v7.widget.AppCompatImageButton drawerLikedMusicBtn;
    public final android.widget.TextView drawerLikedMusicTv;
    public final android.widget.TextView listTitleDescription;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView songsCount;
    public final android.widget.TextView title;
    public final android.support.constraint.ConstraintLayout rootLayout;

    public ListTitleContentCustomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and stores each view whose id appears in viewIdMap at
        // its mapped index. If an id is absent from the layout, its slot stays null, and so does
        // the matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIdMap);
        this.changeMoreBtn = (android.support.v7.widget.AppCompatImageButton) bindings[7];
        this.changeMoreTv = (android.widget.TextView) bindings[6];
        this.drawerLikedMusicBtn = (android.support.v7.widget.AppCompatImageButton) bindings[4];
        this.drawerLikedMusicTv = (android.widget.TextView) bindings[5];
        this.listTitleDescription = (android.widget.TextView) bindings[2];
        this.progressBar = (android.widget.ProgressBar) bindings[8];
        this.songsCount = (android.widget.TextView) bindings[3];
        this.title = (android.widget.TextView) bindings[1];
        // Slot 0 holds the root view itself, not a child.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag string that bind checked. Calling bind again on this same view therefore
        // fails its check and throws, rather than creating a second binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public static ListTitleContentCustomBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The comparison is made on the constant string, so a null tag or a tag from another
        // layout fails the check instead of causing a NullPointerException. The exception message
        // shows the tag that was actually found.
        if (!"layout/list_title_content_custom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListTitleContentCustomBinding(bindingComponent, view);
    }

    /**
     * Returns false for every id, because the layout declares no variables, so no variable is ever
     * accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
