package com.dorlelor.adsdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dorlelor.adsdk.constants.AdConstants;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The folder DownloadManager writes the APKs into, under the app's external files.
     */
    public static String getApkDownloadDir(Context context) {
        File root = context.getExternalFilesDir(AdConstants.FILE_PATH_ROOT_APK_DOWNLOAD.getValue());
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files dir is used then.
        if (root == null) {
            root = new File(context.getFilesDir(), AdConstants.FILE_PATH_ROOT_APK_DOWNLOAD.getValue());
        }
        // Only builds the path; the directory is not created here.
        return new File(root, AdConstants.FILE_PATH_ACTUAL_APK_DOWNLOAD.getValue()).getAbsolutePath();
    }

    /**
     * DownloadManager refuses requests while it is disabled: opens its settings page so the user
     * can enable it.
     */
    public static void handleDownloadManagerError(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.android.providers.downloads"));
        // NEW_TASK lets a non-Activity context start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("FileUtils", "no settings page for the download manager");
        }
    }
}
