/*
 * Settings screen that opens sub-screens from clickable rows, shows and clears the cache size,
 * toggles two Wi-Fi-only preferences and offers logout behind a confirmation dialog. A switch
 * change is only written to preferences in onCheckedChanged. Because the activity also listens to
 * preference changes from onCreate until onDestroy, onSharedPreferenceChanged then re-reads the
 * value through AppConfig, syncs the switch and, when Wi-Fi-only download turns on, calls
 * MusicDownloader. Registering in onCreate must stay paired with unregistering in onDestroy so the
 * shared preferences do not keep calling a destroyed activity.
 */
package free.music.offline.music.apps.audio.songs.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySettingBinding;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.login.LoginManager;
import free.music.offline.music.apps.audio.songs.settings.ChangeLanguageFragment;
import free.music.offline.music.apps.audio.songs.settings.HeadsetSettingsFragment;
import free.music.offline.music.apps.audio.songs.settings.LocalScanActivity;
import free.music.offline.music.apps.audio.songs.settings.LockScreenSettingsFragment;
import free.music.offline.music.apps.audio.songs.settings.FloatWindowSettingsFragment;
import free.music.offline.music.apps.audio.songs.simplecropview.CacheUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.io.IOException;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity's onCreate
        // runs.
        applyThemeOnStart = false;
        super.onCreate(savedInstanceState);

        PreferenceUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
        bindListeners();
        updateCacheSize();

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Treats the total as bytes and shows it in megabytes with two decimals, e.g. 3,670,016 / 1024
     * / 1024 = 3.5, shown as "3.50M".
     */
    private void updateCacheSize() {
        float size = CacheUtils.getTotalSize(CacheUtils.getCacheDirectory(this));
        float m = size / 1024 / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String mData = decimalFormat.format(m);
        binding.memorySize.setText(mData + "M");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void bindListeners() {
        binding.musicLockLayout.setOnClickListener(this);
        binding.widgetLayout.setOnClickListener(this);
        binding.rescanLayout.setOnClickListener(this);
        binding.floatWindowLayout.setOnClickListener(this);
        binding.languageLayout.setOnClickListener(this);
        binding.cacheLayout.setOnClickListener(this);
        binding.headsetLayout.setOnClickListener(this);

        // The saved value is applied before the listener is attached, so restoring the initial
        // state does not write back to preferences.
        binding.wifiOnlySwitch.setChecked(AppConfig.isVideoWifiOnly());
        binding.wifiOnlySwitch.setOnCheckedChangeListener(this);

        // The download row is made visible and wired only when downloads are enabled; otherwise it
        // keeps its layout visibility, gets no listener, and its case in onCheckedChanged is never
        // reached.
        if (AppConfig.isDownEnabled()) {
            binding.wifiDownloadLayout.setVisibility(View.VISIBLE);
            binding.wifiDownloadSwitch.setChecked(AppConfig.isWifiDownloadOnly());
            binding.wifiDownloadSwitch.setOnCheckedChangeListener(this);
        }

        // The logout entry is shown only for a logged-in user; its listener is set either way.
        binding.logoutText.setVisibility(LoginManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.logoutText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case below does nothing.
        switch (v.getId()) {
            case R.id.music_lock:
                showFragment(LockScreenSettingsFragment.class);
                break;
            case R.id.setting_widget:
                showFragment(WidgetFragment.class);
                break;
            case R.id.setting_rescan:
                startActivity(new Intent(this, LocalScanActivity.class));
                break;
            case R.id.setting_float_window:
                showFragment(FloatWindowSettingsFragment.class);
                break;
            case R.id.setting_language:
                startActivity(new Intent(this, ChangeLanguageFragment.class));
                break;
            case R.id.setting_cache:
                // Skips the dialog while the activity is finishing, since a dialog cannot be shown
                // on a window that is going away.
                if (!isFinishing()) {
                    final Dialog dialog = new Dialog(this);
                    // Inflated with no parent, so the root's own layout size is not applied; the
                    // width is set explicitly after the dialog is shown.
                    ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_wifi_tips, null);
                    TextView loadingContent = (TextView) layout.findViewById(R.id.tv_des);
                    String loadingContentStr = getResources().getString(R.string.clear_cache);
                    loadingContent.setText(loadingContentStr);
                    layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    layout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The size label is refreshed only after a successful clear; on
                                // IOException the old size stays on screen, but the dialog still
                                // closes.
                                CacheUtils.clearCache(getApplicationContext());
                                updateCacheSize();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(layout);
                    dialog.setCancelable(true);
                    dialog.show();

                    // Width is 72% of the screen width with the fraction truncated, e.g. 1080 px
                    // gives 777 px; the height wraps the content.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutParams);
                }
                break;
            case R.id.setting_headset:
                showFragment(HeadsetSettingsFragment.class);
                break;

            case R.id.tv_logout:
                new AlertDialog.Builder(this).setTitle(R.string.logout_account_title)
                        .setMessage(R.string.logout_account_des)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The cancel button only dismisses, which does not trigger the
                                // cancel listener below, so this event is logged once per cancel.
                                EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "退出登录", "点击入口", "取消");
                            }
                        }).setPositiveButton(R.string.common_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginManager.getInstance().logout();
                        // The result code is set before finish so the calling screen receives 2003
                        // once this activity closes.
                        setResult(2003);
                        finish();
                        EventTracker.trackKeyValue(getApplicationContext(), "登录", "点击入口", "退出登录");
                        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "退出登录", "点击入口", "退出");
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "退出登录", "点击入口", "取消");
                    }
                }).show();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so the analytics session matches the
        // time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        switch (buttonView.getId()) {
            case R.id.sc_wifi_download:
                PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", b);
                break;
            case R.id.sc_wifi_only:
                PreferenceUtils.putBoolean("VIDEO_WIFI_ONLY", b);
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Switch state is always taken from AppConfig here, so a change made elsewhere in the app
        // is also reflected on screen.
        switch (key) {
            case "VIDEO_WIFI_ONLY":
                binding.wifiOnlySwitch.setChecked(AppConfig.isVideoWifiOnly());
                break;
            case "WIFI_DOWNLOAD_ONLY":
                boolean downOnly = AppConfig.isWifiDownloadOnly();
                binding.wifiDownloadSwitch.setChecked(downOnly);
                // Only a switch to Wi-Fi-only download calls the downloader; turning the setting
                // off makes no call.
                if (downOnly) {
                    MusicDownloader.getInstance().pauseOnMobileData(false);
                }
                break;
        }
    }
}
