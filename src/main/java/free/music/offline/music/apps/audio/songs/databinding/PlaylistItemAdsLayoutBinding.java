/*
 * Binds the playlist_item_ads_layout, an ad row under a ConstraintLayout root. It has a cover
 * frame holding an image and a com.facebook.ads MediaView, flag images, title and body text, and a
 * custom GradientButton. The views are resolved once into a nine-slot array and kept in final
 * fields. Callers fill the views directly, because the binding holds no variables and its rebind
 * pass only clears the dirty flag.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

public class PlaylistItemAdsLayoutBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // The ids carry a playerplus_lib_ads_ prefix that the fields drop. Eight ids plus the root
        // give 9 slots.
        viewIdMap.put(R.id.cover_layout, 1);
        viewIdMap.put(R.id.playerplus_lib_ads_cover_img, 2);
        viewIdMap.put(R.id.playerplus_lib_ads_mediaview, 3);
        viewIdMap.put(R.id.playerplus_lib_ads_flag_img, 4);
        viewIdMap.put(R.id.playerplus_lib_ads_title_text, 5);
        viewIdMap.put(R.id.playerplus_lib_ads_content_text, 6);
        viewIdMap.put(R.id.playerplus_lib_ads_action_text, 7);
        viewIdMap.put(R.id.playerplus_lib_ads_flag_img_fb, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    public final free.music.offline.music.apps.audio.songs.widget.GradientButton actionButton;
    public final android.widget.FrameLayout coverLayout;
    public final android.widget.TextView contentText;
    public final android.widget.ImageView coverImg;
    public final android.widget.ImageView flagImg;
    public final android.widget.ImageView flagImgFb;
    /**
     * The MediaView comes from the com.facebook.ads library, so this binding depends on that
     * library being on the classpath.
     */
    public final com.facebook.ads.MediaView mediaView;
    public final android.widget.TextView titleText;
    public final android.support.constraint.ConstraintLayout rootLayout;

    public PlaylistItemAdsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIdMap);
        this.coverLayout = (android.widget.FrameLayout) bindings[1];
        // The view with id playerplus_lib_ads_action_text must be a GradientButton in the layout.
        // Otherwise this cast throws during construction.
        this.actionButton = (free.music.offline.music.apps.audio.songs.widget.GradientButton) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // After this, the root's tag is null, so bind rejects the same view later.
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[6];
        this.coverImg = (android.widget.ImageView) bindings[2];
        this.flagImg = (android.widget.ImageView) bindings[4];
        this.flagImgFb = (android.widget.ImageView) bindings[8];
        // The cover image and the media view share coverLayout as their parent, occupying slots 2
        // and 3.
        this.mediaView = (com.facebook.ads.MediaView) bindings[3];
        this.titleText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit and asks for a pass, so hasPendingBindings returns true
                // until that pass runs.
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
            // Clearing the flag is the whole pass, because there is nothing to write into the
            // views.
            mDirtyFlags = 0;
        }
    }

    public static PlaylistItemAdsLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A RuntimeException with the found tag is thrown for any view that is not this layout's
        // untouched root.
        if (!"layout/playlist_item_ads_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistItemAdsLayoutBinding(bindingComponent, view);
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
