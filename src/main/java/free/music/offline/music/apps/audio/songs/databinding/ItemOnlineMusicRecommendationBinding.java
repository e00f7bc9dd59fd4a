/*
 * Binds a ConstraintLayout item that holds three ImageViews, two TextViews and an
 * AppCompatImageView, each found by resource id, and exposes them as public fields. inflate()
 * makes the tree without a parent and hands it to bind(), which checks the root's layout tag and
 * constructs the binding. Construction maps the views, clears the root tag and invalidates.
 * executeBindings() only resets the dirty flag, because the binding takes no variables.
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

public class ItemOnlineMusicRecommendationBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        // Six ids take slots 1 to 6 in insertion order, and slot 0 is the root, hence the 7 slots
        // requested in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_back, 1);
        viewsWithIds.put(R.id.music_img, 2);
        viewsWithIds.put(R.id.music_img_tv, 3);
        viewsWithIds.put(R.id.playlist_play_pause, 4);
        viewsWithIds.put(R.id.music_name_tv, 5);
        viewsWithIds.put(R.id.flag_iv, 6);
    }

    public final ImageView flagIv;
    public final ImageView imageBack;
    public final ImageView musicImg;
    public final TextView musicImgTv;
    public final TextView musicNameTv;
    public final AppCompatImageView playlistPlayPause;
    public final ConstraintLayout rootLayout;
    /**
     * Written only inside synchronized blocks, where it is set to 1, tested against 0 and zeroed.
     */
    private long dirtyFlags = -1L;

    public ItemOnlineMusicRecommendationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.flag_iv is slot 6 and becomes flagIv, while R.id.music_img_tv is slot
        // 3 and becomes musicImgTv.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.flagIv = (ImageView) bindings[6];
        this.imageBack = (ImageView) bindings[1];
        this.musicImg = (ImageView) bindings[2];
        this.musicImgTv = (TextView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicNameTv = (TextView) bindings[5];
        this.playlistPlayPause = (AppCompatImageView) bindings[4];
        // All seven fields are assigned before setRootTag(root) and invalidateAll() run.
        setRootTag(root);
    // rebind dirty flags
        invalidateAll();
    }

    /**
     * Resets dirtyFlags from -1 to exactly 1, then calls requestRebind() outside the lock.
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
     * Zeroing the flag makes hasPendingBindings() return false until the next invalidateAll().
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public static ItemOnlineMusicRecommendationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemOnlineMusicRecommendationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_online_music_recommendation, null, false), bindingComponent);
    }

    public static ItemOnlineMusicRecommendationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this layout exactly. Otherwise RuntimeException is thrown before any
        // view is mapped.
        if (!"layout/item_online_music_recommendation_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOnlineMusicRecommendationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always returns false, because the superclass was given zero observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
