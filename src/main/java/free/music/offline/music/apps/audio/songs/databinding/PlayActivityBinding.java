package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.RippleLayout;

/**
 * Binding for activity_play, the player screen: cover, titles, action buttons, ad frames and the included controller.
 */
public class PlayActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout adFrameLayout;
    public final ImageView albumCover;
    public final Guideline guideline5;
    public final Guideline guideline6;
    public final Guideline guideline7;
    public final Guideline guideline8;
    public final PlayPageControllerBinding includedControls;
    public final ImageView ivBack;
    public final ImageView ivDownload;
    public final ImageView ivEqualizer;
    public final ImageView ivFavorites;
    public final ImageView ivFullscreen;
    public final ImageView ivLowPower;
    public final ImageView ivMenu;
    public final TextView musicFromFlag;
    public final TextView openYoutube;
    public final FrameLayout playBannerContainer;
    public final RippleLayout rippleDownloadContainer;
    public final TextView tvArtist;
    public final TextView tvTitle;
    private final ConstraintLayout rootView;
    private long mDirtyFlags = -1L;

    static {
        // Slot count 21: slot 0 is the root, slot 1 the included controller, and slots 2 to 20 the
        // views with ids. Every slot number must match its cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The include lives in the root (index 0) and takes slot 1 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"include_play_page_controller"}, new int[]{1}, new int[]{R.layout.include_play_page_controller});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. If a number changes here, the matching
        // cast in the constructor has to change too.
        sViewsWithIds.put(R.id.guideline5, 2);
        sViewsWithIds.put(R.id.guideline6, 3);
        sViewsWithIds.put(R.id.guideline7, 4);
        sViewsWithIds.put(R.id.guideline8, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.iv_menu, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_artist, 9);
        sViewsWithIds.put(R.id.music_from_flag, 10);
        sViewsWithIds.put(R.id.album_cover, 11);
        sViewsWithIds.put(R.id.ad_frame_layout, 12);
        sViewsWithIds.put(R.id.open_youtube, 13);
        sViewsWithIds.put(R.id.iv_fullscreen, 14);
        sViewsWithIds.put(R.id.iv_low_power, 15);
        sViewsWithIds.put(R.id.iv_equalizer, 16);
        sViewsWithIds.put(R.id.iv_favorites, 17);
        sViewsWithIds.put(R.id.ripple_download_container, 18);
        sViewsWithIds.put(R.id.iv_download, 19);
        sViewsWithIds.put(R.id.play_banner_container, 20);
    }

    public PlayActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 1, is the local observable field count passed to ViewDataBinding.
        // onFieldChange still reacts to nothing.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the "layout/activity_play_0" tag that bind checks. setRootTag then tags the root
        // with this binding instead.
        this.rootView.setTag(null);
        this.includedControls = (PlayPageControllerBinding) bindings[1];
        // Registers the controller as a child binding so it follows this binding's lifecycle.
        setContainedBinding(this.includedControls);
        this.guideline5 = (Guideline) bindings[2];
        this.guideline6 = (Guideline) bindings[3];
        this.guideline7 = (Guideline) bindings[4];
        this.guideline8 = (Guideline) bindings[5];
        this.ivBack = (ImageView) bindings[6];
        this.ivMenu = (ImageView) bindings[7];
        this.tvTitle = (TextView) bindings[8];
        this.tvArtist = (TextView) bindings[9];
        this.musicFromFlag = (TextView) bindings[10];
        this.albumCover = (ImageView) bindings[11];
        this.adFrameLayout = (FrameLayout) bindings[12];
        this.openYoutube = (TextView) bindings[13];
        this.ivFullscreen = (ImageView) bindings[14];
        this.ivLowPower = (ImageView) bindings[15];
        this.ivEqualizer = (ImageView) bindings[16];
        this.ivFavorites = (ImageView) bindings[17];
        this.rippleDownloadContainer = (RippleLayout) bindings[18];
        this.ivDownload = (ImageView) bindings[19];
        this.playBannerContainer = (FrameLayout) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only dirty bit this binding sets, because the layout declares no variables.
            mDirtyFlags = 2L;
        }
        // The controller is invalidated as well, so one rebind request covers both bindings.
        includedControls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if either this binding or the included controller still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return includedControls.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before binding. An invalidateAll that runs
            // during binding sets them again, so it is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedControls);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PlayActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_play carries this tag. Any other view throws here
        // rather than having its views cast to the wrong types.
        if (!"layout/activity_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayActivityBinding(bindingComponent, view);
    }
}
