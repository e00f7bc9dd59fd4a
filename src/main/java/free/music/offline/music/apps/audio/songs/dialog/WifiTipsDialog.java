package free.music.offline.music.apps.audio.songs.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseQuitDialog;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

/**
 * Shown by PlayService when it paused an online track because videos play on Wi-Fi only and the
 * phone is on mobile data. OK turns the Wi-Fi-only setting off and plays on; cancel leaves both.
 */
public class WifiTipsDialog extends BaseQuitDialog {

    public WifiTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_des)).setText(R.string.settings_wifi_only_tips);
        // This dialog handles its own clicks; onClick tells the two buttons apart by id.
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // The setting is written before playback resumes, so the resumed track is not paused
            // again for being on mobile data.
            PreferenceUtils.putBoolean("VIDEO_WIFI_ONLY", false);
            // The themed dialog wraps the service it was built with.
            Context service = ((ContextWrapper) getContext()).getBaseContext();
            // If the dialog was built from a context other than PlayService, OK only changes the
            // setting.
            if (service instanceof PlayService) {
                ((PlayService) service).resumePlayback();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_tips;
    }
}
