package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.d_2;
import android.databinding.j;
import android.databinding.j.b_2;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import free.music.offline.music.apps.audio.songs.R;

/**
 * View references for the like screen. The CoordinatorLayout root stays private in slot 0, and the
 * four public views take slots 1 to 4.
 */
public class ActivityLikeBinding extends j {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.search_item_btn, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags;

    public final ImageButton searchItemBtn;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    public ActivityLikeBinding(d_2 bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // 5 slots are the root plus four mapped ids, and the count must grow with every id added
        // to the map.
        Object[] bindings = a(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchItemBtn = (ImageButton) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (ViewPager) bindings[4];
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
     * Throws RuntimeException for any tag but this string, null included.
     */
    public static ActivityLikeBinding bind(View view, d_2 bindingComponent) {
        if ("layout/activity_like_0".equals(view.getTag())) {
            return new ActivityLikeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
