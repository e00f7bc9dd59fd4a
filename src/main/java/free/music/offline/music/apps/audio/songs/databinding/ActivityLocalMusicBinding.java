package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.d_2;
import android.databinding.j;
import android.databinding.j.b_2;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Tab layout, toolbar and view pager of the local music screen in slots 1 to 3. The private root
 * takes slot 0, hence 4 slots.
 */
public class ActivityLocalMusicBinding extends j {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public ActivityLocalMusicBinding(d_2 bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // The count of 4 has to cover every slot listed in the map plus slot 0.
        Object[] bindings = a(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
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
     * Any tag other than this exact string, null included, ends in RuntimeException.
     */
    public static ActivityLocalMusicBinding bind(View view, d_2 bindingComponent) {
        if ("layout/activity_local_music_0".equals(view.getTag())) {
            return new ActivityLocalMusicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
