/*
 * Holds direct references to the eleven views of the item_second_ads layout: an ad card with a
 * cover image, a cover overlay view, a com.facebook.ads MediaView, two flag icons, title and body
 * texts, an action button and a divider. The static table maps each view id to a slot in the array
 * that mapBindings fills from the inflated tree, and the constructor copies those slots into the
 * final fields. The layout has no variables or observed fields, so the rebind cycle only clears
 * the dirty flag. Instances come from bind on a root tagged "layout/item_second_ads_0", since this
 * class defines no inflate method.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.GradientButton;

public class ItemSecondAdsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so a binding is pending from construction on; invalidateAll
     * narrows it to one bit and executeBindings resets it to zero.
     */
    private long dirtyFlags = -1;

    public final View line;

    public final android.support.constraint.ConstraintLayout rootLayout;

    public final GradientButton actionButton;

    public final View coverMock;

    public final FrameLayout imgLayout;

    public final TextView contentText;

    public final ImageView coverImage;

    public final ImageView flagImage;

    public final ImageView flagImageFb;

    public final MediaView mediaView;

    public final TextView titleText;

    static {
        // Slots 1 to 10 must match the bindings indexes read in the constructor. Slot 0 is
        // reserved for the root view, which is why the array size passed to mapBindings is 11.
        sViewsWithIds.put(R.id.img_layout, 1);
        sViewsWithIds.put(R.id.cover_mock, 2);
        sViewsWithIds.put(R.id.playerplus_lib_ads_cover_img, 3);
        sViewsWithIds.put(R.id.playerplus_lib_ads_mediaview, 4);
        sViewsWithIds.put(R.id.playerplus_lib_ads_flag_img, 5);
        sViewsWithIds.put(R.id.playerplus_lib_ads_title_text, 6);
        sViewsWithIds.put(R.id.playerplus_lib_ads_content_text, 7);
        sViewsWithIds.put(R.id.playerplus_lib_ads_action_text, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.playerplus_lib_ads_flag_img_fb, 10);
    }

    public ItemSecondAdsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and puts each view whose id appears in
        // sViewsWithIds at its slot, with the tagged root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.coverMock = (View) bindings[2];
        this.imgLayout = (FrameLayout) bindings[1];
        this.line = (View) bindings[9];
        this.actionButton = (GradientButton) bindings[8];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag string from the root after mapping has read it, so a later bind on
        // this same view fails the tag check.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[7];
        this.coverImage = (ImageView) bindings[3];
        this.flagImage = (ImageView) bindings[5];
        this.flagImageFb = (ImageView) bindings[10];
        this.mediaView = (MediaView) bindings[4];
        this.titleText = (TextView) bindings[6];
        // setRootTag stores this binding on the root view, and invalidateAll then schedules the
        // first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executePendingBindings for a later pass rather than running it
        // now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has zeroed the flags, for example right after
            // construction.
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
            // Copies and clears the flags under the lock, so a concurrent invalidateAll is either
            // seen in this pass or left for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemSecondAdsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The call is made on the literal string, so a null tag gives false and the message reads
        // "view tag isn't correct on view:null".
        if (!"layout/item_second_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSecondAdsBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
