/*
 * Shows one switch for the safe-lock setting and writes each change straight to
 * "settings_safe_lock_key". It registers no preference listener, so the switch shows the stored
 * value only as it was read when the view was created.
 */
package free.music.offline.music.apps.audio.songs.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.databinding.LockScreenSettingsBinding;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class LockScreenSettingsFragment extends BindingFragment<LockScreenSettingsBinding> implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock_screen_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Fits system windows according to shouldPadStatusBar, which returns true, so the root
        // leaves room for the status bar.
        binding.getRoot().setFitsSystemWindows(shouldPadStatusBar());
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        binding.scLockScreen.setChecked(AppConfig.isSafeLockEnabled());
        binding.scLockScreen.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written on every change, with no comparison to the current value.
        PreferenceUtils.put("settings_safe_lock_key", isChecked);
    }

    @Override
    protected boolean shouldPadStatusBar() {
        return true;
    }
}
