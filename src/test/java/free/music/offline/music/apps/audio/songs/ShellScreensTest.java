package free.music.offline.music.apps.audio.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.activity.SettingActivity;
import free.music.offline.music.apps.audio.songs.activity.SplashActivity;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dialog.QuitRecommendDialog;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.settings.AboutActivity;
import free.music.offline.music.apps.audio.songs.simplecropview.CacheUtils;
import free.music.offline.music.apps.audio.songs.theme.BlurImageActivity;
import free.music.offline.music.apps.audio.songs.theme.ThemeActivity;
import free.music.offline.music.apps.audio.songs.theme.adapter.ThemeAdapter;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;
import free.music.offline.music.apps.audio.songs.timer.SleepTimer;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubservers.StubServer;

/**
 * The shell's jobs, from the launcher through the laid-out screens: the intro and the splash ad,
 * the customized-music picker, the main pager's tabs, the Me rows (the picker again, the sleep
 * timer, the cache and headset settings, About and Feedback), the themes, the gift
 * box, and the quit and rate dialogs of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ShellScreensTest {

    @Test
    public void theFirstStartShowsTheIntroAndThePickerWhoseSkipLeadsToTheTabs() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.click(host.find(R.id.splash_start_btn));

        assertTrue(host.top() instanceof MainActivity);
        assertFalse(host.find(R.id.navigation).isShown());
        assertTrue(host.find(R.id.view_pager).getHeight() > host.window().getHeight() / 2);
        host.click(host.find(R.id.skip_btn));

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.find(R.id.navigation).isShown());
        assertFalse(QuitRecommendDialog.isShowing);
        assertEquals(0, ((FragmentActivity) host.top()).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void thePickerSavesThePickedKindsAndCloses() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.click(host.find(R.id.splash_start_btn));
        final RecyclerView grid = host.find(R.id.recyclerview);
        host.waitFor(() -> grid.getChildCount() > 2);
        assertFalse(host.find(R.id.customized_btn).isEnabled());

        host.click(grid.getChildAt(0));
        host.click(grid.getChildAt(2));
        host.click(host.find(R.id.customized_btn));
        host.waitFor(() -> host.find(R.id.navigation).isShown());

        List<String> saved = new ArrayList<>();
        for (CustomizedMusicList kind : DualDbManager.getInstance().getSession().getCustomizedMusicListDao().loadAll()) {
            saved.add(kind.getName());
        }
        assertEquals(2, saved.size());
        assertTrue(saved.contains("Pop"));
        assertTrue(saved.contains("Love"));
        assertEquals(0, ((FragmentActivity) host.top()).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aLaterStartShowsTheSplashAdWithoutTheIntroAndItsSkipOpensTheTabs() throws Exception {
        AppHost host = laterStart();

        assertTrue(host.top() instanceof SplashActivity);
        assertFalse(host.find(R.id.splash_start_btn).isShown());
        assertTrue(((ViewGroup) host.find(R.id.ads_layout)).getChildCount() > 0);
        TextView skip = host.find(R.id.skip_btn);
        assertTrue(skip.getText().toString().startsWith("Skip "));
        host.click(skip);

        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.find(R.id.navigation).isShown());
    }

    @Test
    public void eachTabShowsItsPageInTheMainPager() throws Exception {
        AppHost host = openTabs();
        ViewPager pager = host.find(R.id.view_pager);
        int[] tabs = {R.id.navigation_online, R.id.navigation_local, R.id.navigation_search, R.id.navigation_me};
        for (int i = 0; i < tabs.length; i++) {
            host.click(host.find(tabs[i]));

            assertEquals(i, pager.getCurrentItem());
            View page = ((FragmentActivity) host.top()).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
            assertTrue(page.isShown());
            assertEquals(pager, page.getParent());
            assertEquals(pager.getHeight(), page.getHeight());
            assertTrue(pager.getHeight() > host.window().getHeight() / 2);
        }
    }

    @Test
    public void theHeadsetSwitchOfTheSettingsStopsThePopupOnAPlug() throws Exception {
        AppHost host = openTabs();
        host.click(host.find(R.id.navigation_me));
        host.click(meRow(host, R.string.settings));
        assertTrue(host.top() instanceof SettingActivity);
        host.click(host.find(R.id.setting_headset));
        host.click(host.find(R.id.sc_headset));

        plugHeadsetInTheBackground(host);
        assertNull(shadowOf(notifications(host)).getNotification(3));
    }

    @Test
    public void aHeadsetPlugShowsThePopupWhileTheSwitchIsOn() throws Exception {
        AppHost host = openTabs();
        PreferenceUtils.putBoolean("settings_headset_key", true);

        plugHeadsetInTheBackground(host);
        assertNotNull(shadowOf(notifications(host)).getNotification(3));
    }

    @Test
    public void aThemePickedFromTheListBecomesTheBackground() throws Exception {
        AppHost host = openTheme();
        final RecyclerView list = host.find(R.id.theme_recyclerV);
        host.waitFor(() -> list.getChildCount() > 3);
        @SuppressWarnings("unchecked") List<Theme> themes = ((ThemeAdapter) list.getAdapter()).getItems();
        int blue = -1;
        for (int i = 0; i < themes.size(); i++) {
            if ("Blue".equals(themes.get(i).getName())) {
                blue = i + 1;
            }
        }
        host.click(list.getLayoutManager().findViewByPosition(blue));
        host.waitFor(() -> near(backgroundColor(host), 0x1E5AA8));

        String picture = TestServers.start().musicServer.baseUrl() + "themes/blue.png";
        assertEquals(picture, PreferenceUtils.getString("CURRENT_THEME_URL", ""));
        boolean served = false;
        for (StubServer.Request request : TestServers.start().musicServer.received) {
            served |= request.path.equals("/themes/blue.png");
        }
        assertTrue(served);
    }

    @Test
    public void anOwnPictureIsCroppedBlurredAndBecomesTheBackground() throws Exception {
        AppHost host = openTheme();
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView list = host.find(R.id.theme_recyclerV);
        host.click(list.getLayoutManager().findViewByPosition(0));
        File picked = new File(host.app.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFC62828);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The system's picture picker answers with the picked file.
        shadowOf(host.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        host.settle();

        host.click(host.find(R.id.set_wallpaper));
        host.waitFor(() -> host.top() instanceof BlurImageActivity && !host.find(R.id.progress_bar_layout).isShown());
        host.click(host.find(R.id.set_wallpaper));
        host.waitFor(() -> host.top() instanceof ThemeActivity && near(backgroundColor(host), 0xC62828));

        assertTrue(PreferenceUtils.getString("CURRENT_THEME_URL", "").startsWith(new File(host.app.getFilesDir(), "themes").getPath()));
    }

    @Test
    public void theGiftBoxClosesByItsCloseButton() throws Exception {
        AppHost host = openTabs();
        ((MainActivity) host.top()).showGiftBox();
        host.settle();
        final View card = host.find(R.id.constraint_layout);
        host.waitFor(() -> card.getTranslationX() == 0f);

        host.click(host.find(R.id.gift_close));
        host.waitFor(() -> ((FragmentActivity) host.top()).getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertFalse(QuitRecommendDialog.isShowing);
        assertTrue(host.find(R.id.navigation).isShown());
    }

    @Test
    public void theGiftBoxLeftBeforeItsCardSlidInShowsTheCardOnReturn() throws Exception {
        AppHost host = openTabs();
        ((MainActivity) host.top()).showGiftBox();
        host.settle();
        host.home();
        host.app.startActivity(new Intent(host.app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();

        host.click(host.find(R.id.gift_close));
        host.waitFor(() -> ((FragmentActivity) host.top()).getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void aFirstStartWithoutNetworkAsksForTheStorage() throws Exception {
        AppHost host = new AppHost();
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.launch();
        host.click(host.find(R.id.splash_start_btn));

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void musicILikeFromTheMeTabSavesTheNewKindsAndReturns() throws Exception {
        AppHost host = meTab();
        host.click(meRow(host, R.string.drawer_liked_music));
        final RecyclerView grid = host.find(R.id.recyclerview);
        host.waitFor(() -> grid.getChildCount() > 2);

        host.click(grid.getChildAt(1));
        host.click(host.find(R.id.customized_btn));
        host.waitFor(() -> host.find(R.id.navigation).isShown());
        assertEquals(1, DualDbManager.getInstance().getSession().getCustomizedMusicListDao().count());
        assertTrue(host.find(R.id.rvMenu).isShown());
    }

    @Test
    public void theSleepTimersOwnTimeCountsDownAndOffStopsIt() throws Exception {
        AppHost host = meTab();
        host.click(meRow(host, R.string.timer_title));
        host.click(host.find(R.id.timer_item_customize));
        // The wheels stand at 0 h 30 min; OK takes that time.
        host.click(host.find(R.id.dialog_custom_timer_ok));
        host.advance(Duration.ofSeconds(1));

        TextView countdown = host.find(R.id.timer_item_customize).findViewById(R.id.timer_item_countdown_txt);
        assertTrue(countdown.isShown());
        assertTrue(countdown.getText().toString().matches("30:00|29:[0-9]{2}"));
        host.click(host.find(R.id.timer_item_off));
        assertFalse(SleepTimer.getInstance().isRunning());
    }

    @Test
    public void clearingTheCacheAfterItsQuestionEmptiesIt() throws Exception {
        AppHost host = meTab();
        File cached = new File(CacheUtils.getCacheDirectory(host.app), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1 << 20]);
        }
        host.click(meRow(host, R.string.settings));
        TextView size = host.find(R.id.memory_size);
        assertTrue(size.getText().toString().startsWith("1.0"));

        host.click(host.find(R.id.setting_cache));
        host.click(host.find(R.id.tv_ok));
        assertFalse(cached.exists());
        assertEquals("0.00M", size.getText().toString());
    }

    @Test
    public void aPickedLanguageOpensANewMainScreenWhoseCatalogueIsAskedInIt() throws Exception {
        AppHost host = meTab();
        Activity before = host.top();
        host.click(meRow(host, R.string.settings));
        host.click(host.find(R.id.setting_language));
        host.click((View) host.shown("Español").getParent());

        assertTrue(host.top() instanceof MainActivity);
        assertNotSame(before, host.top());
        StubServer server = TestServers.start().musicServer;
        TestServers.idleUntil(() -> new ArrayList<>(server.received).stream()
                .anyMatch(request -> request.path.endsWith("/plist") && "ES".equals(request.query.get("l"))));
    }

    @Test
    public void aboutsRowsAndFeedbackOpenTheStoreTheShareSheetThePagesAndMail() throws Exception {
        AppHost host = meTab();
        host.click(meRow(host, R.string.feedback));
        host.click(meRow(host, R.string.about_us));
        assertTrue(host.top() instanceof AboutActivity);
        for (int row : new int[]{R.id.update, R.id.score, R.id.share, R.id.facebook, R.id.privacy}) {
            host.click(host.find(row));
        }

        List<String> opened = new ArrayList<>();
        for (Intent intent : host.outside) {
            if (!intent.getAction().contains("PERMISSIONS")) {
                opened.add(intent.getAction().replace("android.intent.action.", "") + " " + intent.getDataString());
            }
        }
        String store = "VIEW https://play.google.com/store/apps/details?id=" + host.app.getPackageName();
        assertEquals(Arrays.asList("SENDTO mailto:contact@mail.example", store, store, "CHOOSER null",
                "VIEW http://www.facebook.example/FreeMusicPlayerPlus",
                "VIEW http://www.privacy-policy.example/static/privacy_policy/Free_Music_Player_PLus.html"), opened);
    }

    @Test
    public void backOnTheMainScreenOffersFiveScreensAndTheQuitLinkCloses() throws Exception {
        AppHost host = meTab();
        host.top().onBackPressed();
        host.settle();
        assertEquals(Arrays.asList("Search", "Online music", "Theme", "Equalizer", "Music alarm", "Quit"), host.texts());

        host.click(host.find(R.id.quit));
        assertNull(host.top());
    }

    @Test
    public void theQuitDialogsSearchOpensTheSearchTab() throws Exception {
        AppHost host = meTab();
        host.top().onBackPressed();
        host.settle();
        host.click(((RecyclerView) host.find(R.id.recycler_view)).getChildAt(0));

        assertFalse(QuitRecommendDialog.isShowing);
        assertEquals(2, ((ViewPager) host.find(R.id.view_pager)).getCurrentItem());
        assertTrue(host.find(R.id.search_et).isShown());
    }

    @Test
    public void threeFavouritesBringTheRatingWhoseFiveStarsOpenTheStoreOnce() throws Exception {
        AppHost host = meTab();
        // As three songs made favourites (MusicUtils.toggleFavorite counts them).
        PreferenceUtils.putInt("score_favorite_count", 3);
        host.click(meRow(host, R.string.settings));
        host.top().onBackPressed();
        host.settle();

        host.click(host.find(R.id.commit));
        assertEquals("https://play.google.com/store/apps/details?id=" + host.app.getPackageName(),
                host.outside.get(host.outside.size() - 1).getDataString());
        PreferenceUtils.putInt("score_favorite_count", 3);
        host.click(meRow(host, R.string.settings));
        host.top().onBackPressed();
        host.settle();
        assertNull(host.window().findViewById(R.id.commit));
    }

    /** A later start: the intro was passed and the picker seen before. */
    private static AppHost laterStart() throws Exception {
        AppHost host = new AppHost();
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        host.launch();
        return host;
    }

    private static AppHost openTabs() throws Exception {
        AppHost host = laterStart();
        host.click(host.find(R.id.skip_btn));
        return host;
    }

    private static AppHost openTheme() throws Exception {
        AppHost host = openTabs();
        host.click(host.find(R.id.navigation_me));
        host.click(meRow(host, R.string.theme));
        assertTrue(host.top() instanceof ThemeActivity);
        return host;
    }

    /** A new user's first start: the intro's Start, the picker's Skip, then the Me tab. */
    private static AppHost meTab() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.click(host.find(R.id.splash_start_btn));
        host.click(host.find(R.id.skip_btn));
        host.click(host.find(R.id.navigation_me));
        return host;
    }

    /** The row of the Me tab with the given title. */
    private static View meRow(AppHost host, int title) {
        RecyclerView menu = host.find(R.id.rvMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.tv);
            if (text.getText().toString().equals(host.app.getString(title))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no Me row " + host.app.getString(title));
    }

    private static void plugHeadsetInTheBackground(AppHost host) {
        host.home();
        host.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        host.settle();
    }

    private static NotificationManager notifications(AppHost host) {
        return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The colour in the middle of the top screen's background, without alpha. */
    private static int backgroundColor(AppHost host) {
        Drawable background = ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0).getBackground();
        if (!(background instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    /** True when the colours differ by little in each channel (the theme is blurred and kept as JPEG). */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    /** Lets the app run, its clock and background work, until the condition holds (15 s at most). */
}
