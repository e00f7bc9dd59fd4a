/*
 * Listens for DownloadManager completion broadcasts while registered and passes each finished
 * download id to its BaseDownloadManager, which reports it as successful. The owner calls register
 * when a download starts and unregister when polling finishes.
 */
package com.dorlelor.adsdk.manager.rcv;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorlelor.adsdk.manager.download.BaseDownloadManager;

public class CompleteReceiver extends BroadcastReceiver {
    private BaseDownloadManager downloader;
    /**
     * Tracks registration so repeated register or unregister calls do nothing, since
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private boolean registered = false;

    public CompleteReceiver(BaseDownloadManager downloader) {
        this.downloader = downloader;
    }

    public void register(Context context) {
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    public void unregister(Context context) {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (downloader != null) {
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            downloader.reportComplete(downloadId);
        }
    }
}
