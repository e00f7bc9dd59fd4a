/*
 * Exposes the views of a row layout: a ConstraintLayout root with three TextViews and two
 * ImageButtons, each found by resource id. Both inflate() overloads go through
 * DataBindingUtil.inflate with the caller's parent and attach choice. bind() checks the root tag
 * and runs the constructor, which maps the views. The dirty flag is set on construction and
 * cleared by executeBindings(), which sets nothing on the views.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemOnlineMusicDaliyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // The five ids take slots 1 to 5, and with the root in slot 0 the array has 6 entries.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.number_text, 1);
        viewsWithIds.put(R.id.music_name_tv, 2);
        viewsWithIds.put(R.id.tv_artist, 3);
        viewsWithIds.put(R.id.down_item_btn, 4);
        viewsWithIds.put(R.id.yt_item_menu, 5);
    }

    public final ImageButton downItemBtn;
    public final TextView musicNameTv;
    public final TextView numberText;
    public final ConstraintLayout rootLayout;
    public final TextView tvArtist;
    public final ImageButton ytItemMenu;
    private long dirtyFlags = -1L;

    public ItemOnlineMusicDaliyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout. A different type there throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.downItemBtn = (ImageButton) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicNameTv = (TextView) bindings[2];
        this.numberText = (TextView) bindings[1];
        this.tvArtist = (TextView) bindings[3];
        this.ytItemMenu = (ImageButton) bindings[5];
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    /**
     * Marks the binding dirty by setting dirtyFlags to 1, then calls requestRebind(). With a single flag bit,
     * any nonzero value counts as dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
            }
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return dirtyFlags != 0;
            }
    }

    /**
     * Only clears the flag, since with no variables there is nothing to copy into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Uses the default component. Passing attachToRoot as true adds the new row to root.
     */
    public static ItemOnlineMusicDaliyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is whatever DataBindingUtil.inflate yields for this layout id, typed by the
     * explicit type argument.
     */
    public static ItemOnlineMusicDaliyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemOnlineMusicDaliyBinding>inflate(inflater, R.layout.item_online_music_daliy, root, attachToRoot, bindingComponent);
    }

    public static ItemOnlineMusicDaliyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_online_music_daliy_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineMusicDaliyBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so every change report is declined with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
