package free.music.offline.music.apps.audio.songs.activity;

import android.app.Activity;
import android.os.Bundle;

import free.music.offline.music.apps.audio.songs.util.FloatWindowManager;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

/**
 * Window-less screen that FloatWindowManager opens from the float player (often from the service)
 * to send the user to the system's overlay permission page. Back from that page it turns the float
 * window setting on when the right was given, and closes.
 */
public class FloatPermissionActivity extends Activity {
    private boolean requested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored, so a screen recreated during the visit opens the permission page only once.
        requested = savedInstanceState != null && savedInstanceState.getBoolean("requested");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the system page.
        boolean granted = FloatWindowManager.getInstance().checkOverlayPermission(this);
        // The first resume without the right opens the system page; any later resume, or one with
        // the right already given, closes the screen.
        if (!requested && !granted) {
            requested = true;
            FloatWindowManager.requestOverlayPermission(this);
        } else {
            if (granted) {
                // A refusal leaves the setting as it was.
                PreferenceUtils.putBoolean("settings_float_window_key", true);
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requested", requested);
    }
}
