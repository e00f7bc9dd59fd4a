/*
 * Base fragment that inflates a data-binding layout and registers on the event bus from onCreate
 * to onDestroy. It logs each lifecycle step under the subclass's simple class name. Subclasses
 * supply getLayoutId. They can opt into status-bar padding by overriding shouldPadStatusBar, and
 * into a themed background by setting useBackground before onViewCreated runs.
 */
package free.music.offline.music.apps.audio.songs.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemeHelper;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public abstract class BindingFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Assigned in onCreateView, so it is null before the view exists.
     */
    protected T binding;
    /**
     * Read only in onViewCreated, so a subclass must set it before that point, for example in its
     * constructor or onCreate.
     */
    protected boolean useBackground = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        Logger.warning(getLogTag(), "LifeCycle onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        // setPadding replaces all four values, so any left, right or bottom padding from the
        // layout becomes 0 on the root.
        if (shouldPadStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        Logger.warning(getLogTag(), "LifeCycle onCreateView");

        return binding.getRoot();
    }

    protected boolean shouldPadStatusBar() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useBackground) {
            // The cast assumes the layout root is a ViewGroup; any other root type throws
            // ClassCastException here.
            setThemeBackground((ViewGroup) binding.getRoot());
        }

        Logger.warning(getLogTag(), "LifeCycle onViewCreated");
    }

    public void setThemeBackground(final ViewGroup container) {
        final Activity activity = getActivity();
        // Skips loading when the fragment is detached or the activity is closing, and gives the
        // loader the application context instead of the activity.
        if (activity != null && !activity.isFinishing()) {
            ThemeHelper.getInstance().loadBackground(activity.getApplicationContext(), new ThemeHelper.
                    DrawableCallback() {

                @Override
                public void onDrawableReady(Drawable drawable) {
                    // A null drawable leaves the container's current background unchanged.
                    if (drawable != null) {
                        container.setBackground(drawable);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.warning(getLogTag(), "LifeCycle onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.warning(getLogTag(), "LifeCycle onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        Logger.warning(getLogTag(), "LifeCycle onDestroy");
    }

    /**
     * Default String event handler that does nothing; subclasses override it to react to named
     * events.
     */
    @Subscribe
    public void onEvent(String eventName) {

    }

    protected abstract int getLayoutId();

    /**
     * Does nothing while the fragment is not attached to an activity.
     */
    public void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Uses the same tag format as FragmentPagerAdapter, so for pager id 42 and item id 2 it
     * returns "android:switcher:42:2".
     */
    protected String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
