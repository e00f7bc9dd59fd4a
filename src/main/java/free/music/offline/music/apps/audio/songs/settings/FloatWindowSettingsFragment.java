/*
 * Shows one switch for the floating window setting and keeps it in two-way sync with the
 * preference "settings_float_window_key". The fragment listens for preference changes from
 * onCreate until onDestroy, so edits made elsewhere move the switch, and taps on the switch write
 * the preference. Both directions compare values before acting, which stops a write from coming
 * back as another write.
 */
package free.music.offline.music.apps.audio.songs.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.databinding.FloatWindowSettingsBinding;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class FloatWindowSettingsFragment extends BindingFragment<FloatWindowSettingsBinding>
        implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_float_window_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; the two calls must stay paired so the listener
        // lives exactly as long as the fragment.
        PreferenceUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The switch gets its value before the listener is attached, so this first value neither
        // writes the preference nor logs a tracker event.
        binding.scFloatWindow.setChecked(AppConfig.isFloatWindowEnabled());
        binding.scFloatWindow.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logged on every change, including changes that onSharedPreferenceChanged causes through
        // setChecked.
        EventTracker.trackKeyValue(getContext(), "视频悬浮窗开关", "点击入口", isChecked ? "开" : "关");
        // Skipping equal values means a switch update that came from the preference itself does
        // not write the same value again.
        if (AppConfig.isFloatWindowEnabled() != isChecked) {
            PreferenceUtils.put("settings_float_window_key", isChecked);
        }
    }

    @Override
    protected boolean shouldPadStatusBar() {
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("settings_float_window_key".equals(key)) {
            final boolean isEnabled = AppConfig.isFloatWindowEnabled();
            if (isEnabled != binding.scFloatWindow.isChecked()) {
                binding.scFloatWindow.setChecked(isEnabled);
            }
        }
    }
}
