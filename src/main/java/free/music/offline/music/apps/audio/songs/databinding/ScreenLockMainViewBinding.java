/*
 * Binds the lock screen's main view together with the controller layout it includes. The static
 * block records that the root (slot 0) includes locker_page_controller at slot 1, so mapBindings
 * returns a LockerPageControllerBinding there alongside the plain views. The parent registers that
 * child with setContainedBinding and forwards invalidateAll, hasPendingBindings and
 * executeBindings to it, so one call on the parent drives both. The parent takes no variables, and
 * it only sets and clears its own dirtyFlags word under this object's lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.locker.view.CameraImageView;
import free.music.offline.music.apps.audio.songs.locker.view.HorizontalSlideUnlockView;
import free.music.offline.music.apps.audio.songs.search.lockhotword.ui.CurtainView;

public class ScreenLockMainViewBinding extends android.databinding.ViewDataBinding {

    /**
     * 21 is the slot count, matching the array length passed to mapBindings.
     */
    private static final IncludedLayouts includedLayouts = new IncludedLayouts(21);
    private static final SparseIntArray viewsWithIds;

    static {
        // The include belongs to the view in slot 0, is tagged locker_page_controller, lands in
        // slot 1, and is inflated from R.layout.locker_page_controller.
        includedLayouts.setIncludes(0, new String[]{"locker_page_controller"}, new int[]{1}, new int[]{R.layout.locker_page_controller});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.app_name, 2);
        viewsWithIds.put(R.id.background, 3);
        viewsWithIds.put(R.id.screen_lock_date_clock_text, 4);
        viewsWithIds.put(R.id.screen_lock_date_month_of_day_text, 5);
        viewsWithIds.put(R.id.battery_state, 6);
        viewsWithIds.put(R.id.screen_lock_charge_textview, 7);
        viewsWithIds.put(R.id.battery_Format_tv, 8);
        viewsWithIds.put(R.id.play_view, 9);
        viewsWithIds.put(R.id.iv_cover, 10);
        viewsWithIds.put(R.id.lock_cover_ads_container, 11);
        viewsWithIds.put(R.id.horizontalSlideUnlockView2, 12);
        viewsWithIds.put(R.id.locker_camera, 13);
        viewsWithIds.put(R.id.ads_container, 14);
        viewsWithIds.put(R.id.guideline5, 15);
        viewsWithIds.put(R.id.guideline6, 16);
        viewsWithIds.put(R.id.guideline7, 17);
        viewsWithIds.put(R.id.guideline8, 18);
        viewsWithIds.put(R.id.rl_mask, 19);
        viewsWithIds.put(R.id.cur_layout, 20);
    }

    // views
    public final FrameLayout adsContainer;
    public final TextView appName;
    public final TextView background;
    public final TextView batteryFormatTv;
    public final ImageView batteryState;
    /**
     * A binding for the included controller layout, not a View; its own views are reached through
     * it.
     */
    public final LockerPageControllerBinding lockerPageController;
    public final CurtainView curLayout;
    public final Guideline guideline5;
    public final Guideline guideline6;
    public final Guideline guideline7;
    public final Guideline guideline8;
    public final HorizontalSlideUnlockView horizontalSlideUnlockView;
    public final ImageView ivCover;
    public final FrameLayout lockCoverAdsContainer;
    public final CameraImageView lockerCamera;
    public final ConstraintLayout rootLayout;
    public final FrameLayout playView;
    public final RelativeLayout rlMask;
    public final TextView screenLockChargeTextview;
    public final TextView screenLockDateClockText;
    public final TextView screenLockDateMonthOfDayText;
    private long dirtyFlags = -1;

    public ScreenLockMainViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local field slots the base class allocates;
        // onFieldChange still ignores every change.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includedLayouts, viewsWithIds);
        this.adsContainer = (FrameLayout) bindings[14];
        this.appName = (TextView) bindings[2];
        this.background = (TextView) bindings[3];
        this.batteryFormatTv = (TextView) bindings[8];
        this.batteryState = (ImageView) bindings[6];
        this.lockerPageController = (LockerPageControllerBinding) bindings[1];
        // Links the included binding to this one, so rebind requests from the child go through
        // this binding.
        this.setContainedBinding(lockerPageController);
        this.curLayout = (CurtainView) bindings[20];
        this.guideline5 = (Guideline) bindings[15];
        this.guideline6 = (Guideline) bindings[16];
        this.guideline7 = (Guideline) bindings[17];
        this.guideline8 = (Guideline) bindings[18];
        this.horizontalSlideUnlockView = (HorizontalSlideUnlockView) bindings[12];
        this.ivCover = (ImageView) bindings[10];
        this.lockCoverAdsContainer = (FrameLayout) bindings[11];
        this.lockerCamera = (CameraImageView) bindings[13];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playView = (FrameLayout) bindings[9];
        this.rlMask = (RelativeLayout) bindings[19];
        this.screenLockChargeTextview = (TextView) bindings[7];
        this.screenLockDateClockText = (TextView) bindings[4];
        this.screenLockDateMonthOfDayText = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 0x2 rather than the 0x1 used by the bindings without includes; any nonzero
            // value still reads as pending.
            dirtyFlags = 0x2L;
        }
        // Also marks the included layout dirty; without this, a full refresh would leave the
        // controller's bindings untouched.
        lockerPageController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the parent, so a caller checking only
        // this binding sees both.
        if (lockerPageController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags are cleared, keeping the
        // order parent first, then child.
        executeBindingsOn(lockerPageController);
    }

    public static ScreenLockMainViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Because there is no parent and attachToRoot is false, the root's layout_ attributes are
        // not turned into layout params, and the caller attaches the returned view.
        return bind(inflater.inflate(R.layout.screen_lock_main_view, null, false), bindingComponent);
    }

    public static ScreenLockMainViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Also fails for a view already bound here, since the constructor clears the root tag.
        if (!"layout/screen_lock_main_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenLockMainViewBinding(bindingComponent, view);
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
