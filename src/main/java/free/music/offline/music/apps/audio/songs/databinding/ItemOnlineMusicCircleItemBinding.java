/*
 * Inflates or binds a list-item layout and exposes its ConstraintLayout root and four child views,
 * found by resource id: two ImageViews, an AppCompatImageView and a TextView. inflate() passes the
 * new view to bind(), which checks the root's layout tag before the constructor maps the views
 * into fields. The dirty flag starts set and is cleared by executeBindings(), which writes nothing
 * to the views.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ItemOnlineMusicCircleItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, and slot 0 is left for the root. Four
        // ids plus the root give the count of 5 used in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_back, 1);
        viewsWithIds.put(R.id.music_img, 2);
        viewsWithIds.put(R.id.playlist_play_pause, 3);
        viewsWithIds.put(R.id.music_name_tv, 4);
    }

    public final ImageView imageBack;
    public final ImageView musicImg;
    public final TextView musicNameTv;
    public final AppCompatImageView playlistPlayPause;
    public final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemOnlineMusicCircleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Views come back by slot. For example, R.id.music_name_tv lands in slot 4 and becomes
        // musicNameTv.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.imageBack = (ImageView) bindings[1];
        this.musicImg = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which bind() has already checked.
        this.rootLayout.setTag(null);
        this.musicNameTv = (TextView) bindings[4];
        this.playlistPlayPause = (AppCompatImageView) bindings[3];
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public static ItemOnlineMusicCircleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineMusicCircleItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // whose tag bind() then checks.
        return bind(inflater.inflate(R.layout.item_online_music_circle_item, null, false), bindingComponent);
    }

    public static ItemOnlineMusicCircleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_online_music_circle_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineMusicCircleItemBinding(bindingComponent, view);
    }

    /**
     * Rejects every variable id with false, since this binding declares none.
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
