package free.music.offline.music.apps.audio.songs.playjudge;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.data.AppConfig;

public class ClickCounter {
    private static ClickCounter instance;
    private int clickCount;
    private long lastClickTime;
    private boolean enabled;
    private final int threshold = 3;
    private boolean flagged = false;

    public ClickCounter() {
    }

    public static ClickCounter getInstance() {
        if (instance == null) {
            synchronized (ClickCounter.class) {
                if (instance == null) {
                    instance = new ClickCounter();
                }
            }
        }

        return instance;
    }

    public boolean isPassed() {
        return enabled && flagged;
    }

    public void evaluate() {
        if (enabled) {
            flagged = clickCount >= threshold;
        }
    }

    public void recordClick() {
        if (enabled) {
            if (System.currentTimeMillis() - lastClickTime < 10000) {
                clickCount++;
            } else {
                clickCount = 1;
            }

            lastClickTime = System.currentTimeMillis();
        }
    }

    public void reset() {
        this.enabled = !AppConfig.isUpdateNeeded(FreeMusicPlusApplication.getInstance());
        this.clickCount = 0;
        this.flagged = false;
    }
}
