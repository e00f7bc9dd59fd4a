package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Binding for fragment_recommend, the gift page: a sliding card with the recommended song.
 */
public class FragmentRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView albumCoverView;
    public final ImageView albumNoImg;
    public final TextView albumNoSong;
    public final ConstraintLayout constraintLayout;
    public final Button giftAgainBtn;
    public final ImageView giftCup;
    public final TextView musicName;
    public final Button playAddBtn;
    public final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_layout, 1);
        // Slot 2 is the view with id gift_close. The constructor stores it in giftCup.
        sViewsWithIds.put(R.id.gift_close, 2);
        sViewsWithIds.put(R.id.album_cover_view, 3);
        sViewsWithIds.put(R.id.album_no_img, 4);
        sViewsWithIds.put(R.id.album_no_song, 5);
        sViewsWithIds.put(R.id.music_name, 6);
        sViewsWithIds.put(R.id.play_add_btn, 7);
        sViewsWithIds.put(R.id.gift_again_btn, 8);
    }

    public FragmentRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight ids above. Indices follow the map, not the field
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag checked by bind. setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        // The cast to ImageView means the gift_close view must be an ImageView.
        this.giftCup = (ImageView) bindings[2];
        this.albumCoverView = (ImageView) bindings[3];
        this.albumNoImg = (ImageView) bindings[4];
        this.albumNoSong = (TextView) bindings[5];
        this.musicName = (TextView) bindings[6];
        this.playAddBtn = (Button) bindings[7];
        this.giftAgainBtn = (Button) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero marks a pending rebind. executeBindings sets it back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, since equals is called on the constant.
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendBinding(bindingComponent, view);
    }
}
