package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;

/**
 * Overlay permission on the third vendor ROM of RomUtils.
 */
public class ThirdVendorPermission {

    /**
     * Both methods only delegate to RomUtils, and this class keeps no state.
     */
    public static boolean hasPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void requestPermission(Context context) {
        RomUtils.openAppDetails(context);
    }
}
