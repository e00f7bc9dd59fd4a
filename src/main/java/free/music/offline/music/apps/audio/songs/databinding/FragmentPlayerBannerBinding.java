package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.slide.GestureLayout;

/**
 * Binding for fragment_player_banner, the mini player: cover pager, play button and progress.
 */
public class FragmentPlayerBannerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivPlay;
    public final FrameLayout ivPlayContainer;
    public final ImageView ivPlayList;
    public final ProgressBar progress;
    public final SeekBar sbProgress;
    public final ViewPager viewPager;
    public final GestureLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager has id banner_pager but is exposed as viewPager. The slot numbers must match
        // the casts in the constructor.
        sViewsWithIds.put(R.id.banner_pager, 1);
        sViewsWithIds.put(R.id.iv_play_container, 2);
        sViewsWithIds.put(R.id.iv_play, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.iv_play_list, 5);
        sViewsWithIds.put(R.id.sb_progress, 6);
    }

    public FragmentPlayerBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids. Slot order follows the map above, not the field
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The root must be a GestureLayout. A layout with another root type fails this cast.
        this.rootLayout = (GestureLayout) bindings[0];
        // Clears the layout tag read by bind before setRootTag links this binding to the root.
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.ivPlayContainer = (FrameLayout) bindings[2];
        this.ivPlay = (ImageView) bindings[3];
        this.progress = (ProgressBar) bindings[4];
        this.ivPlayList = (ImageView) bindings[5];
        this.sbProgress = (SeekBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero means a rebind is pending. executeBindings only resets it, since there are
            // no variables.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentPlayerBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws instead of binding the wrong layout.
        if (!"layout/fragment_player_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayerBannerBinding(bindingComponent, view);
    }
}
