package free.music.offline.music.apps.audio.songs.notification;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.service.PlayService;

/**
 * The one playback notification PlayService drives, shown in the media style with its session
 * token (MusicNotificationManager).
 */
public class MusicNotificationManager2 {

    private static MusicNotificationManager2 instance;

    private final MusicNotificationController controller = new MusicNotificationManager();

    /**
     * Lazy, synchronized creation gives one instance. Its controller serves every PlayService in
     * turn.
     */
    public static synchronized MusicNotificationManager2 getInstance() {
        if (instance == null) {
            instance = new MusicNotificationManager2();
        }
        return instance;
    }

    /**
     * Registers the button receiver and shows the idle notification; each new service calls it
     * again after cancel(true) released the previous one.
     */
    public void init(PlayService service) {
        controller.attach(service);
    }

    public void showPlaying(Music music) {
        controller.onPlayStart(music);
    }

    public void showPaused(Music music) {
        controller.onPause(music);
    }

    public void refresh() {
        controller.refresh();
    }

    /**
     * @param stopService also releases the receiver and the service
     */
    public void cancel(boolean stopService) {
        controller.cancel(stopService);
    }
}
