package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.d_2;
import android.databinding.j;
import android.databinding.j.b_2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * One included controller binding sits in slot 1, the container root in slot 0 and the thumb in
 * slot 2, so 3 slots in all.
 */
public class ActivityFullScreenBinding extends j {
    private static final b_2 sIncludes = new b_2(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.a(0, new String[]{"layout_fullscreen_controller"}, new int[]{1}, new int[]{R.layout.layout_fullscreen_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 2);
    }
    public final LayoutFullscreenControllerBinding fullscreenController;
    public final FrameLayout container;
    public final ImageView thumb;
    private long mDirtyFlags;

    public ActivityFullScreenBinding(d_2 bindingComponent, View view) {
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = a(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.fullscreenController = (LayoutFullscreenControllerBinding) bindings[1];
        b(this.fullscreenController);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.thumb = (ImageView) bindings[2];
        a(view);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.fullscreenController.d();
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.fullscreenController.e();
    }

    @Override
    protected void c() {
        // Its own flag is cleared before the controller is handed to a(...) outside the lock.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        a(this.fullscreenController);
    }

    public static ActivityFullScreenBinding bind(View view, d_2 bindingComponent) {
        if ("layout/activity_full_screen_0".equals(view.getTag())) {
            return new ActivityFullScreenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
