/*
 * Decides whether this launch is the first after a fresh install by comparing the package's
 * install and update times, and caches a negative answer in preferences.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class FirstStartUtils {

    public static boolean isFirstStart(Context context) {
        try {
            if (PreferenceUtils.getBoolean("PREFS_KEY_FIRST_START", true)) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // Equal times mean the app was never updated. Once they differ, the flag is stored
                // as false, so later calls return false without touching the package manager. A
                // true result is not stored, so it repeats until an update.
                boolean firstStart = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
                if(!firstStart) {
                    PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
                }
                return firstStart;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
