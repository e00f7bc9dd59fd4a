/*
 * Configures DownloadManager requests for APK files and starts the package installer for a
 * downloaded one. configureRequest shows a notification during and after the download, creates the
 * download directory, and writes the file under the app's external files directory; installApk
 * passes a path to openApkFile, which sends a VIEW intent only for an existing, non-empty regular
 * file.
 */
package com.dorlelor.adsdk.manager.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.util.FileUtils;

import java.io.File;

public class ApkDownloader extends BaseDownloadManager {
    public ApkDownloader(Context context) {
        super(context);
    }

    /**
     * Returns true only if the installer activity was launched; exceptions are logged and yield
     * false.
     */
    private static boolean openApkFile(Context context,
                                       String filePathAndName) {
        boolean b = false;
        Intent localIntent = new Intent("android.intent.action.VIEW");
        File localFile = new File(filePathAndName);
        try {
            if (localFile.exists() && localFile.isFile() && localFile.length() > 0L) {
                localIntent.setDataAndType(Uri.parse("file://" + filePathAndName),
                        "application/vnd.android.package-archive");
                // Needed because context may be a non-Activity context.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
                b = true;
            }
        } catch (Exception e) {
            Log.w("ApkDownloader", "Failed to open apk file: " + filePathAndName, e);
        }

        return b;
    }

    @Override
    public void onDownloadFinished(String url, boolean openfile) {
    }

    @Override
    public void configureRequest(DownloadManager.Request request, String title) {
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        // 设置下载的路径
        File file = new File(FileUtils.getApkDownloadDir(context));
        if (!file.exists() || (file.exists() && !file.isDirectory())) {
            file.mkdirs();
        }
        // The file name is the constant prefix followed by title, inside the root subdirectory.
        request.setDestinationInExternalFilesDir(context, AdConstants.FILE_PATH_ROOT_APK_DOWNLOAD.getValue(),
                AdConstants.FILE_PATH_ACTUAL_APK_DOWNLOAD.getValue() + title);
    }

    public void installApk(String filePath) {
        // Failure is only logged, so callers cannot tell whether installation began.
        if (!openApkFile(context, filePath)) {
            Log.w("ApkDownloader", "Apk install not started: " + filePath);
        }
    }
}
