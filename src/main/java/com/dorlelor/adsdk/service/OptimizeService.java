package com.dorlelor.adsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlelor.adsdk.manager.download.ApkDownloader;
import com.dorlelor.adsdk.util.Logger;

/**
 * Runs the SDK's background work. Action "action_start_apk" (extras pkg, title, url) downloads the
 * APK of an ad with the system's DownloadManager, as PKG.apk.
 */
public class OptimizeService extends Service {
    public static final String ACTION_START_APK = "action_start_apk";
    private static final String TAG = Logger.getTag(OptimizeService.class);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action does nothing but stop.
        if (intent != null && ACTION_START_APK.equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            String pkg = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(url)) {
                // A null pkg gives the file name null.apk.
                boolean started = new ApkDownloader(this).startDownload(0, url, intent.getStringExtra("title"), pkg + ".apk");
                Logger.log(TAG, "apk download of " + pkg + (started ? " started" : " refused"));
            }
        }
        // Stopping with this startId keeps the service alive while a later start is still pending.
        // Not sticky, so a killed service is not restarted with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
