/*
 * Binds the settings screen's layout to typed fields for its toolbar, option rows, two
 * SwitchCompat toggles and two text views, and it accepts no data variables. The constructor takes
 * fourteen id-mapped views from mapBindings, with slot 0 as the root, and casts each into its
 * field. It then hands the root's tag over to this binding and requests a first rebind. The
 * pending state is one long, dirtyFlags, which invalidateAll sets, hasPendingBindings tests and
 * executeBindings clears, each under the object's lock.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class ActivitySettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * R.id.sc_wifi_download is slot 8, so bindings[8] becomes wifiDownloadSwitch, and
     * R.id.memory_size is slot 12, which fills memorySize.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView memorySize;
    public final LinearLayout musicLockLayout;
    public final SwitchCompat wifiDownloadSwitch;
    public final SwitchCompat wifiOnlySwitch;
    public final LinearLayout cacheLayout;
    public final LinearLayout floatWindowLayout;
    public final LinearLayout headsetLayout;
    public final LinearLayout languageLayout;
    public final LinearLayout rescanLayout;
    public final LinearLayout widgetLayout;
    public final LinearLayout wifiDownloadLayout;
    public final LinearLayout wifiModeLayout;
    public final Toolbar toolbar;
    public final TextView logoutText;
    /**
     * Starts at -1 with all bits set, then becomes 1 through the constructor's invalidateAll;
     * hasPendingBindings only tells zero from non-zero.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.setting_toolbar, 1);
        sViewsWithIds.put(R.id.music_lock, 2);
        sViewsWithIds.put(R.id.setting_widget, 3);
        sViewsWithIds.put(R.id.setting_rescan, 4);
        sViewsWithIds.put(R.id.setting_float_window, 5);
        sViewsWithIds.put(R.id.setting_headset, 6);
        sViewsWithIds.put(R.id.setting_wifi_download, 7);
        sViewsWithIds.put(R.id.sc_wifi_download, 8);
        sViewsWithIds.put(R.id.setting_wifi_mode, 9);
        sViewsWithIds.put(R.id.sc_wifi_only, 10);
        sViewsWithIds.put(R.id.setting_cache, 11);
        sViewsWithIds.put(R.id.memory_size, 12);
        sViewsWithIds.put(R.id.setting_language, 13);
        sViewsWithIds.put(R.id.tv_logout, 14);
    }

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 15 is root slot 0 plus the fourteen ids in the table, and it must stay
        // above the highest slot, 14 here, when an id is added.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched, before setRootTag stores this binding against
        // the root.
        this.rootLayout.setTag(null);
        this.memorySize = (TextView) bindings[12];
        this.musicLockLayout = (LinearLayout) bindings[2];
        this.wifiDownloadSwitch = (SwitchCompat) bindings[8];
        this.wifiOnlySwitch = (SwitchCompat) bindings[10];
        this.cacheLayout = (LinearLayout) bindings[11];
        this.floatWindowLayout = (LinearLayout) bindings[5];
        this.headsetLayout = (LinearLayout) bindings[6];
        this.languageLayout = (LinearLayout) bindings[13];
        this.rescanLayout = (LinearLayout) bindings[4];
        this.widgetLayout = (LinearLayout) bindings[3];
        this.wifiDownloadLayout = (LinearLayout) bindings[7];
        this.wifiModeLayout = (LinearLayout) bindings[9];
        this.toolbar = (Toolbar) bindings[1];
        this.logoutText = (TextView) bindings[14];
        setRootTag(root);
        // Leaves the binding pending and asks for a rebind, so the first executeBindings runs on a
        // later scheduled pass and not inside the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The read and the reset share the lock with invalidateAll, so an invalidation racing
            // with this pass is either cleared here or stays set for the next one.
            this.dirtyFlags = 0;
        }
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag string names the one layout this class expects, and a view from any other layout
        // fails this test and throws.
        if ("layout/activity_setting_0".equals(view.getTag())) {
            return new ActivitySettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so setting a variable on this binding has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
