package free.music.offline.music.apps.audio.songs.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.mainpage.PlayerBannerFragment;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.settings.LanguageManager;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemeHelper;

/**
 * Base screen: in the app's chosen language, sets its data-binding layout, stays on the event bus
 * from onCreate to onDestroy, lays the theme background under its root each time it starts
 * (unless applyThemeOnStart is cleared in onCreate) and, when getBannerContainer() gives a container, adds the
 * mini-player (PlayerBannerFragment) in a frame R.id.banner at its end. Screens without that
 * container hand getBannerType() to the float player while resumed.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    protected T binding;
    protected boolean applyThemeOnStart = true;
    /**
     * True while a permission or editor dialog covers the screen, so the banner keeps its mode.
     */
    protected boolean editorDialogShowing;
    private boolean started;

    /**
     * From Android 8 on, each screen gets the language chosen in the settings this way.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the screen registers on the bus, so an event delivered right
        // at registration already finds it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        EventBusManager.getInstance().register(this);
        // Runs after the layout is set, so getBannerContainer() may return a view taken from
        // binding.
        addBanner(savedInstanceState);
    }

    private void setThemeBackground() {
        ThemeHelper.getInstance().loadBackground(getApplicationContext(), new ThemeHelper.DrawableCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {
                // A null drawable keeps the layout's own background.
                if (drawable != null && binding != null && !isFinishing()) {
                    binding.getRoot().setBackground(drawable);
                }
            }
        });
    }

    /**
     * A re-created activity finds its banner fragment restored by the fragment manager.
     */
    private void addBanner(Bundle savedInstanceState) {
        ViewGroup container = getBannerContainer();
        // A screen without a container gets no mini-player; onResume sets the float player's mode
        // instead.
        if (container == null) {
            return;
        }
        FrameLayout banner = new FrameLayout(this);
        banner.setId(R.id.banner);
        // The frame goes in as the container's last child, with its height taken from
        // player_banner_height.
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.player_banner_height)));
        // Adding again after re-creation would stack a second banner fragment on the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.banner, PlayerBannerFragment.newInstance(getBannerType()))
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // This runs on every start, so a theme changed on another screen shows when the user
        // returns.
        if (applyThemeOnStart) {
            setThemeBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on each resume, so getBannerContainer() must give the same answer it gave in
        // onCreate.
        if (getBannerContainer() == null) {
            FloatPlayerManager.getInstance().setDisplayMode(getBannerType());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {

    }

    protected abstract int getLayoutId();

    /**
     * The float player's mode while this screen shows: the floating window unless the screen
     * says otherwise.
     */
    protected AdStyle getBannerType() {
        return AdStyle.FLOAT;
    }

    /**
     * The view that gets the mini-player at its end; null for none.
     */
    protected ViewGroup getBannerContainer() {
        return null;
    }

    /**
     * True between onStart and onStop.
     */
    public boolean isStarted() {
        return started;
    }

    public void showFragment(Class<? extends Fragment> fragmentClass) {
        showFragmentWithArgs(fragmentClass, null);
    }

    /**
     * Shows the fragment over the whole screen; back returns to the screen below.
     */
    public void showFragmentWithArgs(Class<? extends Fragment> fragmentClass, Bundle args) {
        // The fragment class needs a public no-argument constructor. A null args leaves the
        // fragment without arguments.
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
        // Tagged with the class name, so findFragmentByTag(fragmentClass.getName()) finds it. Call
        // this only before the state is saved, because commit throws after onSaveInstanceState.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, fragment, fragmentClass.getName())
                .addToBackStack(null)
                .commit();
    }

    public void setEditorDialogShowing(boolean editorDialogShowing) {
        this.editorDialogShowing = editorDialogShowing;
    }

    public boolean isEditorDialogShowing() {
        return editorDialogShowing;
    }

    /**
     * The tag FragmentPagerAdapter gives the page at pos of the pager viewId, as
     * BindingFragment.makeFragmentTag builds it.
     */
    protected String getSwitcherTag(int viewId, int pos) {
        // For example, viewId 100 and pos 2 give "android:switcher:100:2".
        return "android:switcher:" + viewId + ":" + pos;
    }
}
