/*
 * Lazily created singleton that wraps a NotificationConfig in a NotificationHelper. Because the
 * helper's constructor is package-private, code outside this package gets helpers from here.
 */
package free.music.offline.music.apps.audio.songs.base.notification;

public class NotificationFactory {
    private static NotificationFactory instance = null;

    private NotificationFactory() {
    }

    public static NotificationFactory getInstance() {
        if (instance == null) {
            synchronized (NotificationFactory.class) {
                if (instance == null) {
                    instance = new NotificationFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建
     */
    public NotificationHelper create(NotificationConfig config) {

        // Returns a new helper on every call, even for the same config.
        return new NotificationHelper(config);
    }
}
