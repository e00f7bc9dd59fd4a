/*
 * Gives typed access to the item_selected_music row: a CheckBox for selection, an image, name and
 * author texts, and a sort button, all under a LinearLayout root. The constructor resolves them
 * once from the six-slot array that mapBindings returns, using the static table that assigns slots
 * 1 to 5, and then queues a first rebind. Because the layout has neither variables nor observed
 * fields, the rebind pass only resets the dirty flag. Instances come from either inflate overload,
 * or from bind on a root that carries the tag "layout/item_selected_music_0".
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemSelectedMusicBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;

    /**
     * Private, unlike the child views; outside code reaches the root through the base class, for
     * example getRoot().
     */
    private final LinearLayout rootLayout;

    public final TextView authorText;

    public final ImageView musicImage;

    public final TextView musicName;

    /**
     * Slot 1, typed as CheckBox, so callers read and set it with isChecked and setChecked.
     */
    public final CheckBox selectedRadio;

    public final ImageView sortButton;

    static {
        // Slot numbers follow this table, not the field order: the CheckBox is slot 1 and the sort
        // button is slot 5.
        sViewsWithIds.put(R.id.selected_music_RadioB, 1);
        sViewsWithIds.put(R.id.music_img, 2);
        sViewsWithIds.put(R.id.music_name_tv, 3);
        sViewsWithIds.put(R.id.tvAuthor, 4);
        sViewsWithIds.put(R.id.sort_btn, 5);
    }

    public ItemSelectedMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is no longer needed once mapping is done; with it cleared, calling bind
        // on this same view afterwards throws.
        this.rootLayout.setTag(null);
        this.authorText = (TextView) bindings[4];
        this.musicImage = (ImageView) bindings[2];
        this.musicName = (TextView) bindings[3];
        this.selectedRadio = (CheckBox) bindings[1];
        this.sortButton = (ImageView) bindings[5];
        setRootTag(root);
        // Runs last, after every field and the root tag are set, then marks the binding dirty and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, whether it is the initial -1 or the 1 set by
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemSelectedMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Shorthand for the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSelectedMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSelectedMusicBinding)DataBindingUtil.inflate(inflater, free.music.offline.music.apps.audio.songs.R.layout.item_selected_music, root, attachToRoot, bindingComponent);
    }
    public static ItemSelectedMusicBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_selected_music_0".equals(view.getTag())) {
            // A tag mismatch throws a RuntimeException whose message includes the actual tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectedMusicBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields to super, so no observable field is registered and
        // no change is ever handled.
        return false;
    }
}
