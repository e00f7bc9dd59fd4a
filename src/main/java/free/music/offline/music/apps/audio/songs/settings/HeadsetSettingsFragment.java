/*
 * Shows one switch for the headset setting and keeps it in two-way sync with the preference
 * "settings_headset_key". It works the same way as the floating window screen, except that the
 * tracker event is logged after the preference write rather than before it.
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
import free.music.offline.music.apps.audio.songs.databinding.HeadsetSettingsBinding;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class HeadsetSettingsFragment extends BindingFragment<HeadsetSettingsBinding>
        implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so outside edits reach the switch for the
        // whole life of the fragment.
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
        // Set before the listener is attached, so loading the stored value does not count as a
        // user change.
        binding.scHeadset.setChecked(AppConfig.isHeadsetEnabled());
        binding.scHeadset.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An equal value means the switch was moved to match the preference, so nothing is
        // written.
        if (AppConfig.isHeadsetEnabled() != isChecked) {
            PreferenceUtils.put("settings_headset_key", isChecked);
        }
        EventTracker.trackKeyValue(getActivity(), "插入耳机", "点击入口", isChecked ? "开" : "关");
    }

    @Override
    protected boolean shouldPadStatusBar() {
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("settings_headset_key".equals(key)) {
            final boolean isEnabled = AppConfig.isHeadsetEnabled();
            // Calling setChecked only on a real difference keeps this method from re-entering
            // onCheckedChanged when the switch already matches.
            if (isEnabled != binding.scHeadset.isChecked()) {
                binding.scHeadset.setChecked(isEnabled);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headset_settings;
    }
}
