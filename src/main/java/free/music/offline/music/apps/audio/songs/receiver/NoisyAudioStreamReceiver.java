package free.music.offline.music.apps.audio.songs.receiver;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import free.music.offline.music.apps.audio.songs.service.PlayService;

/**
 * Registered by PlayService. When the sound is about to come out of the speaker (headset pulled
 * out, Bluetooth audio lost) playback pauses; when a headset is plugged in or a Bluetooth headset
 * connects, PlayService offers its headset popup.
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    /**
     * The same value as BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.
     */
    private static final String ACTION_BT_HEADSET_STATE =
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The system sends this whenever output is about to move to the speaker.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            PlayService.launch(context, "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_PAUSE");
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // The sticky broadcast of the current state arrives at registration; only a real plug
            // counts.
            if (!isInitialStickyBroadcast() && intent.getIntExtra("state", 0) == 1) {
                PlayService.launch(context, "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_HEADSET_DIALOG");
            }
        } else if (ACTION_BT_HEADSET_STATE.equals(action)) {
            // A missing extra reads as -1 and never matches; connecting, disconnecting and
            // disconnected states are ignored.
            if (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_CONNECTED) {
                PlayService.launch(context, "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_HEADSET_DIALOG");
            }
        }
    }
}
