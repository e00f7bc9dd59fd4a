/*
 * Holds the views of the like_recomm_song layout: a close image, a recommendation text, three
 * CardViews for new, hot and pop songs, and a find-more text, under a ConstraintLayout root. The
 * constructor takes them from the seven-slot array that mapBindings fills using the static id
 * table, clears the root's layout tag and schedules a rebind. The layout declares no variables, so
 * the rebind pass only resets the dirty flag. Instances come from bind on a root tagged
 * "layout/like_recomm_song_0", because no inflate method is defined here.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class LikeRecommSongBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final ImageView closeButton;
    /**
     * Slot 4, while newSongCard is slot 3 and popSongCard slot 5; all three are CardView, so a
     * wrong index still casts without error.
     */
    public final CardView hotSongCard;
    public final TextView downRecommText;

    public final CardView newSongCard;

    public final ConstraintLayout rootLayout;

    public final CardView popSongCard;

    /**
     * A TextView in slot 6, from the view with id find_more.
     */
    public final TextView findMoreButton;


    static {
        // Slots 1 to 6 are numbered in table order; the constructor's indexes and the array size
        // of 7 depend on them.
        sViewsWithIds.put(R.id.close_img, 1);
        sViewsWithIds.put(R.id.down_recomm_text, 2);
        sViewsWithIds.put(R.id.new_song_card, 3);
        sViewsWithIds.put(R.id.hot_song_card, 4);
        sViewsWithIds.put(R.id.pop_song_card, 5);
        sViewsWithIds.put(R.id.find_more, 6);
    }

    public LikeRecommSongBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout tag has been read by mapBindings by now; clearing it means a repeated bind on
        // this root throws.
        this.rootLayout.setTag(null);
        this.downRecommText = (TextView) bindings[2];
        this.findMoreButton = (TextView) bindings[6];
        this.hotSongCard = (CardView) bindings[4];
        this.newSongCard = (CardView) bindings[3];
        this.popSongCard = (CardView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses the flags to bit 0 before requesting a pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, whether -1 at first or 1 after invalidateAll, means a pass is pending.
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
            // Clears the flags in the same locked step that reads them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static LikeRecommSongBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root's tag is anything other than this layout's tag.
        if (!"layout/like_recomm_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LikeRecommSongBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this always reports no change.
        return false;
    }
}
