/*
 * Builds folder paths under the app's directory on external storage, creating the music folder
 * when it is asked for, and joins two name parts into one display title.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class MusicTextUtils {

    private static String getBaseDirectory() {
        return (Environment.getExternalStorageDirectory() + "/FreeMusicPlayerPlus");
    }

    public static String getMusicDirectory() {
        return ensureDirectory(getBaseDirectory() + "/Music/");
    }

    /**
     * Returns the path as given whatever mkdirs reports.
     */
    private static String ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return path;
    }

    /**
     * Traces: ("A","B") gives "A - B"; ("","B") gives "B"; ("A","") gives "A"; (null,null) gives
     * ""; ("","unknown") gives "unknown".
     */
    public static String buildTrackTitle(String artist, String track) {
        String realArtist = artist;
        // A non-empty first part paired with "unknown" is returned unchanged
        if (TextUtils.isEmpty(realArtist) || !TextUtils.equals("unknown", track)) {
            if (TextUtils.isEmpty(realArtist) && TextUtils.isEmpty(track)) {
                realArtist = "";
            } else if (TextUtils.isEmpty(realArtist) || !TextUtils.isEmpty(track)) {
                if (TextUtils.isEmpty(realArtist) && !TextUtils.isEmpty(track)) {
                    realArtist = track;
                } else {
                    realArtist = realArtist + " - " + track;
                }
            }
        }
        return realArtist;
    }
}
