package free.music.offline.music.apps.audio.songs.util;

import android.app.Activity;
import android.content.Context;

/**
 * The Context an ad of a screen is loaded with: the screen itself, which interstitials need to
 * start their own activity over it.
 */
public class AdRequests {

    /**
     * Pass the screen, not its application context. It comes back unchanged.
     */
    public static Context forActivity(Activity activity) {
        return activity;
    }
}
