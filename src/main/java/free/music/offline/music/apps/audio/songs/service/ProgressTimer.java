package free.music.offline.music.apps.audio.songs.service;

import android.os.Handler;
import android.os.Looper;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;

/**
 * Reports the play position to the service's listeners once a second while the track it was set
 * for is playing, so screens keep moving even when the player itself sends no progress (a paused
 * or seeking player, a video page that reports late).
 */
public class ProgressTimer {

    private static final long INTERVAL = 1000;

    private final PlayService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Music music;
    private int playListSize;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (service.isPlaying() && music != null && music == service.getCurrentMusic()) {
                service.onProgress(service.getCurrentPosition());
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public ProgressTimer(PlayService service) {
        this.service = service;
    }

    public void setMusic(Music music, int playListSize) {
        this.music = music;
        this.playListSize = playListSize;
    }

    /**
     * Restarts the ticks from now; they end by themselves once playback stops or the track changes.
     */
    public void refresh() {
        handler.removeCallbacks(ticker);
        if (service.isPlaying()) {
            handler.postDelayed(ticker, INTERVAL);
        }
    }

    public void release() {
        handler.removeCallbacks(ticker);
        music = null;
    }
}
