/*
 * Runs the app's main screen: a four-page ViewPager (OnlineMusicFragment, PlayListFragment,
 * SearchFragment, MeFragment) and a bottom navigation bar that keep each other in step, plus ad
 * loading, rating and forced-update dialogs, storage permission prompts and back handling.
 * onCreate builds the navigation and the pager, then handles first use, launcher shortcuts and tab
 * intents. onStart loads native ads kept in static AdsManager fields and may show the rating
 * dialog, and onDestroy releases and nulls those fields. The pending shortcut and the deferred
 * storage request live in fields, so the CUSTOM_MUSIC_DETACH event can finish them once the
 * full-screen customized-music page closes.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.media.cache.CacheManager;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.activity.RecommendFragment;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityMainBinding;
import free.music.offline.music.apps.audio.songs.dialog.QuitRecommendDialog;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.ContextUtils;
import free.music.offline.music.apps.audio.songs.util.EmailUtils;
import free.music.offline.music.apps.audio.songs.util.HighlightHelper;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.NavigationUtils;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;
import free.music.offline.music.apps.audio.songs.mainpage.fragment.MeFragment;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListFragment;
import free.music.offline.music.apps.audio.songs.onlinemusic.OnlineMusicFragment;
import free.music.offline.music.apps.audio.songs.onlinemusic.OnlineMusicPresenter;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.CustomizedMusicFragment;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.search.SearchFragment;
import free.music.offline.music.apps.audio.songs.service.PreloadService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing both listeners lets the navigation bar and the pager drive each other: a selected
 * item moves the pager, and a selected page checks the matching menu item.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements BottomNavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener {

    private final String tag = "MainActivity";

    /**
     * Created on the first back press while quit recommendations are on, then kept, so later
     * presses can check whether it is still showing.
     */
    private QuitRecommendDialog quitDialog;

    /**
     * Set in onCreate when the storage request is put off for the first-use customized-music page;
     * the CUSTOM_MUSIC_DETACH event reads it and clears it.
     */
    private boolean needStoragePermission;

    private MainPagerAdapter pagerAdapter;
    /**
     * Taken from the launch intent. handleShortcut always sets it back to null, so a given
     * shortcut acts at most once.
     */
    private String shortcutType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources suppress the transition into this screen.
        overridePendingTransition(0, 0);
        // When the stored force_version value is at least 42, a dialog appears whose dismissal
        // finishes the activity; the setup below still runs.
        if (42 <= PreferenceUtils.getInt("force_version", 0)) {
            showForceUpdateDialog();
        }
        PreloadService.startWithAction(this, "INIT_MAIN");
        initBottomNav();
        Intent intent = getIntent();
        if (intent != null) {
            shortcutType = intent.getStringExtra("shortcut_type");
        }

        // On first use with a network connection the storage request is put off. The
        // CUSTOM_MUSIC_DETACH event makes the request once the custom music page closes.
        if (PreferenceUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true)
                && NetworkUtils.isNetworkConnected(getApplicationContext())) {
            needStoragePermission = true;
        } else {
            // Otherwise the request runs now, and only if the permission is missing. The boolean
            // from runIfPermissionMissing becomes the base activity flag, which the dialog
            // callbacks below reset to false.
            PermissionUtils.setBaseActivityFlag(MainActivity.this, PermissionUtils.runIfPermissionMissing(MainActivity.this, new Runnable() {
                @Override
                public void run() {
                    StoragePermissionHelper.requestStoragePermission(MainActivity.this);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        // Must come before the code below: showCustomMusicPage, handleShortcut and handleTabIntent
        // call setCurrentItem, and handleTabIntent reads pagerAdapter, which is null until this
        // runs.
        setupViewPager();
        // The same check is made again. The preference is cleared only after the page is shown, so
        // on first use a pending shortcut stays in shortcutType until CUSTOM_MUSIC_DETACH.
        if (PreferenceUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true)
                && NetworkUtils.isNetworkConnected(getApplicationContext())) {
            showCustomMusicPage(true, 0);
            PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        } else if (!TextUtils.isEmpty(shortcutType)) {
            handleShortcut();
        }
        // Runs after the shortcut, so a main_tab_key extra in the same intent decides the final
        // page.
        handleTabIntent(getIntent());
        // -1 means no launch time has been stored, so only the first launch records one.
        if (PreferenceUtils.getLaunchTime() == -1) {
            PreferenceUtils.setLaunchTime(System.currentTimeMillis());
        }
        reportHomeEntry();
        // Static switch that loadAds checks in onStart, which comes after onCreate.
        AdsManager.adsEnabled = true;
        PreferenceUtils.flush();
    }

    private void handleShortcut() {
        // "search" moves to pager page 2, the SearchFragment; "play" starts PlayActivity with
        // form_shortcut set to true; any other value does nothing and is dropped.
        if ("search".equals(shortcutType)) {
            EventTracker.trackKeyValue(getApplicationContext(),
                    "桌面小部件",
                    "点击入口",
                    "在线搜索");
            binding.viewPager.setCurrentItem(2);
        } else if ("play".equals(shortcutType)) {
            Intent intent = new Intent();
            intent.putExtra("form_shortcut", true);
            intent.setClass(this, PlayActivity.class);
            startActivity(intent);
        }
        // Cleared so a later CUSTOM_MUSIC_DETACH event cannot repeat the action.
        shortcutType = null;
    }

    /**
     * Called from both onCreate and onNewIntent, so every delivery to this screen counts as one
     * entry.
     */
    private void reportHomeEntry() {
        EventTracker.trackKeyValue(getApplicationContext(),
                "首页",
                "点击入口",
                "进入首页的次数");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen releases the ads and attaches them
        // again.
        loadAds();
        if (shouldShowRateDialog()) {
            showRateDialog();
        }
    }

    private void loadAds() {
        // Each shared native ad is created only while its static field is null, which is the case
        // on the first start and after onDestroy has cleared it.
        if (AdsManager.settingsNativeAd == null) {
            AdsManager.settingsNativeAd = AdsManager.createNativeAd(
                    getApplicationContext(),
                    "MainActivity",
                    R.array.Topbanner_native_ad_ids);
        }
        if (AdsManager.extraNativeAd == null) {
            AdsManager.extraNativeAd = AdsManager.createNativeAd(
                    getApplicationContext(),
                    "MainActivity",
                    R.array.second_type_native_ad_ids);
        }
        // The ad's own enabled flag and the global adsEnabled switch must both be true. release
        // comes before attach so each start replaces any earlier load; only this ad logs a request
        // event.
        if (AdsManager.settingsNativeAd.enabled && AdsManager.adsEnabled) {
            AdsManager.settingsNativeAd.release();
            AdsManager.settingsNativeAd.attach(ContextUtils.getAppContext(this));
            EventTracker.trackKeyValue(getApplicationContext(), "原生广告分类cover", "点击入口", "请求");
        }
        // The second-type native (the playlist ad rows) loads the same way; nothing else loads it.
        if (AdsManager.extraNativeAd.enabled && AdsManager.adsEnabled) {
            AdsManager.extraNativeAd.release();
            AdsManager.extraNativeAd.attach(ContextUtils.getAppContext(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running instance only repeat tab selection and the entry event;
        // first-use and shortcut handling happen only in onCreate.
        handleTabIntent(intent);
        reportHomeEntry();
    }

    private void handleTabIntent(Intent intent) {
        if (intent != null) {
            // The -1 default matches no branch, so without the extra the page stays as it is.
            // Values outside 0 to 2 also change nothing, so page 3 cannot be chosen this way.
            int position = intent.getIntExtra("main_tab_key", -1);
            if (position == 0) {
                binding.viewPager.setCurrentItem(0);
            } else if (position == 1) {
                binding.viewPager.setCurrentItem(1);
            } else if (position == 2) {
                binding.viewPager.setCurrentItem(2);
                // The instanceof checks below turn both extras into no-ops if the adapter returns
                // anything other than a SearchFragment for page 2.
                Fragment f = pagerAdapter.getItem(position);
                String typeName = intent.getStringExtra("KEY_YOUTUBE_TYPENAME");
                if (f instanceof SearchFragment && !TextUtils.isEmpty(typeName)) {
                    ((SearchFragment) f).setSearchType(typeName);
                }
                // The lock screen's search box sends its keyword along; the search page runs it.
                String keyword = intent.getStringExtra("search_keyword");
                if (f instanceof SearchFragment && !TextUtils.isEmpty(keyword)) {
                    ((SearchFragment) f).onSearch(keyword, false);
                }
            }
            // Logged for any intent that carries the extra, whatever tab was asked for.
            String fromWhere = intent.getStringExtra("come_from_notification");
            if (!TextUtils.isEmpty(fromWhere)) {
                EventTracker.trackKeyValue(getApplicationContext(),
                        "推送通知点击",
                        "点击入口",
                        fromWhere);
            }
        }
    }

    /**
     * Works only while already_score is false and score_not_show is true (default true). When
     * favoriteCount is at least 3 or playCount at least 5, recordCount goes up and is saved. Only
     * the step to exactly 1 stamps the time and returns true; a second qualifying start makes it 2
     * and falls through to false.
     */
    private boolean shouldShowRateDialog() {
        if (!PreferenceUtils.getBoolean("already_score", false) && PreferenceUtils.getBoolean("score_not_show", true)) {
            int favoriteCount = PreferenceUtils.getInt("score_favorite_count", 0);
            int playCount = PreferenceUtils.getInt("score_play_count", 0);
            int recordCount = PreferenceUtils.getInt("score_record_count", 0);

            if (favoriteCount >= 3 || playCount >= 5) {
                recordCount++;

                PreferenceUtils.putInt("score_record_count", recordCount);
                if (recordCount == 1) {
                    PreferenceUtils.putLong("score_record_time", Calendar.getInstance().getTimeInMillis());
                    return true;
                }
            }
            // A missing stamp reads as -1, which is always below today's midnight, so the counters
            // reset. Example: stamped yesterday at 10:00 means today's midnight is later, so all
            // three counters go to 0 and a new qualifying start can reach recordCount 1 again;
            // stamped today at 10:00 means no reset.
            long time = PreferenceUtils.getLong("score_record_time", -1);
            long currentTime = TimeUtils.getTodayMidnight().getTime();

            // Counters start over once the recorded time has passed
            if (currentTime > time) {
                PreferenceUtils.putInt("score_record_count", 0);
                PreferenceUtils.putInt("score_favorite_count", 0);
                PreferenceUtils.putInt("score_play_count", 0);
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void setupViewPager() {
        final ArrayList<PagerTab> tabs = new ArrayList<>();
        // Reuses a fragment already registered under the pager's tag for page 0, so a recreated
        // activity doesn't create a second one; a new instance is made only when none is found.
        OnlineMusicFragment onlineMusicFragment = (OnlineMusicFragment) getSupportFragmentManager()
                .findFragmentByTag(getSwitcherTag(R.id.view_pager, 0));
        if (onlineMusicFragment == null) {
            onlineMusicFragment = OnlineMusicFragment.newInstance();
        }
        // A new presenter is attached on both paths, whether the fragment was found or newly
        // created.
        onlineMusicFragment.setPresenter(new OnlineMusicPresenter(getApplicationContext(), onlineMusicFragment));
        // The order of adds sets the page indexes 0 to 3 that handleTabIntent, handleShortcut,
        // onNavigationItemSelected and onPageSelected rely on.
        tabs.add(new PagerTab(getString(R.string.title_online_music), onlineMusicFragment));

        PlayListFragment playListFragment = (PlayListFragment) getSupportFragmentManager()
                .findFragmentByTag(getSwitcherTag(R.id.view_pager, 1));
        if (playListFragment == null) {
            playListFragment = new PlayListFragment();
        }
        tabs.add(new PagerTab(getString(R.string.title_music_store), playListFragment));

        SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager()
                .findFragmentByTag(getSwitcherTag(R.id.view_pager, 2));
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        tabs.add(new PagerTab(getString(R.string.quit_recommend_search), searchFragment));

        MeFragment meFragment = (MeFragment) getSupportFragmentManager()
                .findFragmentByTag(getSwitcherTag(R.id.view_pager, 3));
        if (meFragment == null) {
            meFragment = new MeFragment();
        }
        tabs.add(new PagerTab(getString(R.string.main_tab_me), meFragment));

        // A limit of 4 keeps all the other pages' fragments alive next to the visible one, so none
        // of the four is torn down when you swipe.
        binding.viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabs);
        binding.viewPager.setAdapter(pagerAdapter);
        // Removed again in onDestroy through clearOnPageChangeListeners.
        binding.viewPager.addOnPageChangeListener(this);

    }

    private void initBottomNav() {
        NavigationUtils.initBottomNav(binding.navigation);
        binding.navigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper handles the result first. The ringtone steps below depend only on whether
        // read storage is granted now, not on which request code arrived.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);

        if (PermissionUtils.hasPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MusicUtils.setRingtoneFromLocalMusic(getApplicationContext());
            MusicUtils.loadRingtoneModel(getApplicationContext());
        }
    }

    /**
     * Only resets the base activity flag to false; no dialog is touched here.
     */
    public void dismissStoragePermissionDialog() {
        PermissionUtils.setBaseActivityFlag(MainActivity.this, false);
    }

    /**
     * The cancel click resets the flag. Confirm asks again only if write storage is still missing
     * and stores that outcome as the flag.
     */
    public void showStoragePermissionDialog() {
        PermissionDialogs.showResourceDialog(MainActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityFlag(MainActivity.this, false);
                    }
                }, new PermissionDialogs.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Object tag) {
                        PermissionUtils.setBaseActivityFlag(MainActivity.this,
                                PermissionUtils.runIfPermissionMissing(MainActivity.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        StoragePermissionHelper.requestStoragePermission(MainActivity.this);
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                },
                R.string.permission_dialog_storage_content
        );
    }

    /**
     * Both buttons reset the flag to false; confirm also opens the app's system settings page,
     * where the permission can be granted by hand.
     */
    public void showStoragePermissionRefusedDialog() {
        PermissionDialogs.showResourceDialog(MainActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityFlag(MainActivity.this, false);
                    }
                }, new PermissionDialogs.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Object tag) {
                        PermissionUtils.setBaseActivityFlag(MainActivity.this, false);
                        ActivityNavigator.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content);
    }

    /**
     * Set by showGiftBox; onBackPressed checks it so back pops the gift page instead of offering
     * to quit.
     */
    private RecommendFragment giftFragment;

    @Override
    public void onBackPressed() {
        // Back presses are ignored until the base activity reports that it has started.
        if (!isStarted()) {
            return;
        }
        // When the gift box fragment, or another full-screen one such as the customized-music
        // page, is on the back stack, back pops it instead of offering the quit dialog.
        if ((giftFragment != null && giftFragment.isAdded())
                || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // Trace: the first press creates and shows the dialog, stamps QUIT_RECOMMEND_TIME and
        // returns because the dialog is showing. A later press while it is hidden reaches
        // super.onBackPressed, so the recommendation appears at most once per activity instance.
        if (AppConfig.shouldShowQuitRecommend()) {
            if (quitDialog == null) {
                quitDialog = new QuitRecommendDialog(this);
                quitDialog.show();
                quitDialog.setOnQuitListener(new QuitRecommendDialog.OnQuitListener() {

                    @Override
                    public void onQuit() {
                        // Re-enters onBackPressed; that reaches super.onBackPressed only if the
                        // dialog is no longer showing by then.
                        MainActivity.this.onBackPressed();
                    }
                });
                PreferenceUtils.putLong("QUIT_RECOMMEND_TIME", System.currentTimeMillis());
            }
            if (quitDialog.isShowing()) {
                return;
            }
        } else if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * With useForce, a new CustomizedMusicFragment replaces the whole content view and is put on
     * the back stack; commitAllowingStateLoss lets this work even after state is saved. Otherwise
     * BaseActivity's showFragmentWithArgs gets the mode under ARG_MODE. In both cases the
     * navigation bar is hidden until CUSTOM_MUSIC_DETACH shows it again.
     */
    public void showCustomMusicPage(boolean useForce, int mode) {
        if (useForce) {
            CustomizedMusicFragment fragment = CustomizedMusicFragment.newInstance(mode);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(CustomizedMusicFragment.ARG_MODE, mode);
            showFragmentWithArgs(CustomizedMusicFragment.class, bundle);
        }
        if (binding.navigation.getVisibility() == View.VISIBLE) {
            binding.navigation.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the latest rating from the bar's change listener to the commit click; it is reset to
     * the bar's starting value each time the dialog is built.
     */
    private float rating = 0f;

    private void showRateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.settings_score_layout, null);

        TextView dialogContentTxt = view.findViewById(R.id.rate_dialog_content_txt);

        long musicPlayTime = PreferenceUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0L);
        // Milliseconds become whole minutes by truncation: 2,700,000 ms gives 45 and shows the
        // time text with the minute string highlighted; 2,699,999 ms gives 44 and keeps the
        // layout's default text.
        final int musicPlayMinutes = (int) (musicPlayTime / 1000 / 60);
        if (musicPlayMinutes >= 45) {
            String minuteStr = getString(R.string.minutes, musicPlayMinutes);
            String content = getString(R.string.rate_dialog_time_content, minuteStr);
            CharSequence sp = HighlightHelper.highlight(content, minuteStr,
                    getResources().getDimensionPixelSize(R.dimen.rate_dialog_mins_txt_size),
                    Color.parseColor("#22c47e"),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dialogContentTxt.setText(sp);
        }

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        rating = ratingBar.getRating();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                MainActivity.this.rating = rating;
            }
        });

        view.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Four stars or more opens the store page and sets already_score, which stops both
                // shouldShowRateDialog and the FIREBASE_RATE_EVENT path. Lower ratings open an
                // email and leave the flag unset, so the dialog can come back.
                if (rating >= 4) {
                    ActivityNavigator.openPlayStore(getApplicationContext(), getPackageName());
                    PreferenceUtils.putBoolean("already_score", true);
                } else {
                    EmailUtils.sendEmail(getApplicationContext(),
                            "support@mail.example");
                }
                EventTracker.trackKeyValue(getApplicationContext(),
                        "五星好评",
                        "点击入口",
                        "五星好评跳转按钮点击次数");
                // Records which text was shown, using the same 45-minute threshold as above.
                EventTracker.trackKeyValue(getApplicationContext(),
                        "五星好评",
                        "点击入口",
                        musicPlayMinutes >= 45 ? "文案2OK点击" : "文案1OK点击");
                dialog.dismiss();
            }

        });

        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The dialog isn't shown on a finishing or destroyed activity, and the display event is
        // logged only when it actually appears.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                int screenWidth = ScreenUtils.getScreenWidth();
                // 80 percent of the screen width, for example 1080 px gives 864 px.
                layoutParams.width = (int) (screenWidth * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
            }
            EventTracker.trackKeyValue(getApplicationContext(),
                    "五星好评",
                    "点击入口",
                    "五星好评弹窗的展示次数");
        }
    }

    public void showGiftBox() {
        // A fresh fragment on each call; the reference is kept for onBackPressed.
        giftFragment = new RecommendFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, giftFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        EventTracker.trackKeyValue(getApplicationContext(), "主页礼物盒", "点击入口", "主页礼物盒");
    }

    /**
     * Any dismissal, including the one after the install click, finishes the activity. The install
     * button opens the store page for the PACKAGE_NAME preference, or for this app's own package
     * when none is stored.
     */
    private void showForceUpdateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.force_updata_dialog_layout, null);
        dialog.setView(view);

        view.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("点击入口", "强制更新");
                EventTracker.trackMap(getApplicationContext(), "首页", map);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + PreferenceUtils.getString("PACKAGE_NAME", getApplication().getPackageName())));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });

        // Back may cancel the dialog, and cancelling dismisses it and so finishes the activity;
        // touches outside it are ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
            Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // 78 percent of the display width, for example 1080 px gives 842 px after truncation.
            layoutParams.width = (int) (display.getWidth() * 0.78);
            dialog.getWindow().setAttributes(layoutParams);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each static ad slot is released, its listener cleared and the field nulled, so the next
        // loadAds call creates new settings and extra ads instead of reusing these.
        if (AdsManager.settingsNativeAd != null) {
            AdsManager.settingsNativeAd.release();
            AdsManager.settingsNativeAd.setListener(null);
            AdsManager.settingsNativeAd = null;
        }
        if (AdsManager.splashNativeAd != null) {
            AdsManager.splashNativeAd.release();
            AdsManager.splashNativeAd.setListener(null);
            AdsManager.splashNativeAd = null;
        }
        if (AdsManager.homeNativeAd != null) {
            AdsManager.homeNativeAd.release();
            AdsManager.homeNativeAd.setListener(null);
            AdsManager.homeNativeAd = null;
        }
        if (AdsManager.listNativeAd != null) {
            AdsManager.listNativeAd.release();
            AdsManager.listNativeAd.setListener(null);
            AdsManager.listNativeAd = null;
        }
        if (AdsManager.bannerAd != null) {
            AdsManager.bannerAd.release();
            AdsManager.bannerAd.setListener(null);
            AdsManager.bannerAd = null;
        }
        if (AdsManager.extraNativeAd != null) {
            AdsManager.extraNativeAd.release();
            AdsManager.extraNativeAd.setListener(null);
            AdsManager.extraNativeAd = null;
        }
        binding.viewPager.clearOnPageChangeListeners();
        CacheManager.getInstance(getApplicationContext()).release();
    }

    /**
     * Handles posted objects. The update event shows the update dialog; the rate event shows the
     * rating dialog whenever not yet rated, skipping the counter rules in shouldShowRateDialog.
     * Other values are ignored here.
     */
    @Subscribe
    public void onEvent(Object eventType) {
        if ("FIREBASE_UPDATA_EVENT".equals(eventType)) {
            PermissionDialogs.getInstance().showUpdateDialog(this);
        } else if ("FIREBASE_RATE_EVENT".equals(eventType)) {
            boolean alreadyScored = PreferenceUtils.getBoolean("already_score", false);
            if (!alreadyScored) {
                showRateDialog();
            }
        }
    }

    /**
     * String events not handled below go to the base class handler.
     */
    @Override
    public void onEvent(String event) {
        if (TextUtils.equals(event, "CUSTOM_MUSIC_CHANGED")) {
            if (pagerAdapter != null) {
                // The page depends on the adapter's count: 2 gives page 0, 3 gives page 1, and any
                // other count leaves the current page unchanged.
                if (pagerAdapter.getCount() == 2) {
                    binding.viewPager.setCurrentItem(0);
                } else if (pagerAdapter.getCount() == 3) {
                    binding.viewPager.setCurrentItem(1);
                }
            }
        } else if (TextUtils.equals(event, "CUSTOM_MUSIC_DETACH")) {
            // Called when the customized-music page closes. It shows the navigation bar again,
            // then runs any pending shortcut, then the deferred storage request, whose flag is
            // cleared so it is asked only once.
            if (binding.navigation.getVisibility() == View.GONE) {
                binding.navigation.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(shortcutType)) {
                handleShortcut();
            }
            if (needStoragePermission) {
                PermissionUtils.setBaseActivityFlag(MainActivity.this, PermissionUtils.runIfPermissionMissing(MainActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        StoragePermissionHelper.requestStoragePermission(MainActivity.this);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                needStoragePermission = false;
            }
        } else {
            super.onEvent(event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The menu item index is used as the page index, so the menu order must match the tab
        // order built in setupViewPager.
        binding.navigation.getMenu().getItem(position).setChecked(true);
        if (position == 1) {
            EventTracker.trackKeyValue(getApplicationContext(), "My Library页进入", "点击入口", "My Library页进入");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected ViewGroup getBannerContainer() {
        // The base activity places the main banner in this container.
        return binding.contentFrame;
    }

    @Override
    protected AdStyle getBannerType() {
        return AdStyle.BANNER_MAIN;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Passing false to setCurrentItem jumps to the page without smooth scrolling; returning
        // true lets the bar mark the item as selected.
        switch (item.getItemId()) {
            case R.id.navigation_online:
                binding.viewPager.setCurrentItem(0, false);
                return true;
            case R.id.navigation_local:
                binding.viewPager.setCurrentItem(1, false);
                return true;
            case R.id.navigation_search:
                binding.viewPager.setCurrentItem(2, false);
                return true;
            case R.id.navigation_me:
                binding.viewPager.setCurrentItem(3, false);
                break;
        }
        return false;
    }

}
