package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.d_2;
import android.databinding.j;
import android.databinding.j.b_2;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.CompatWebView;

/**
 * View references for the free-apps browse layout. The SwipeRefreshLayout root sits in slot 0 and
 * the four mapped views in slots 1 to 4, which gives the 5 slots below.
 */
public class ActivityFreeAppsBrowseBinding extends j {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CompatWebView appsWebview;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar progress;
    public final ImageView unloadImg;
    public final LinearLayout unloadLayout;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.apps_webview, 2);
        sViewsWithIds.put(R.id.unload_layout, 3);
        sViewsWithIds.put(R.id.unload_img, 4);
    }

    public ActivityFreeAppsBrowseBinding(d_2 bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = a(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        // Fields follow slot numbers, not line order. A view of a different type in the layout
        // fails its cast here.
        this.appsWebview = (CompatWebView) bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.progress = (ProgressBar) bindings[1];
        this.unloadImg = (ImageView) bindings[4];
        this.unloadLayout = (LinearLayout) bindings[3];
        a(view);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void c() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * A tag other than this exact string, null included, throws RuntimeException with that tag in
     * its message.
     */
    public static ActivityFreeAppsBrowseBinding bind(View view, d_2 bindingComponent) {
        if ("layout/activity_free_apps_browse_0".equals(view.getTag())) {
            return new ActivityFreeAppsBrowseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
