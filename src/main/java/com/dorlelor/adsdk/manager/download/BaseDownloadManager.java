/*
 * Starts downloads through the Android DownloadManager and turns its database rows into status
 * events for an EventCallback. startDownload enqueues a request, registers a CompleteReceiver and
 * schedules a refresh message on a weak handler. Every two seconds onMessage reports the first
 * running download. When none are running, it reports every row once and calls finish, which stops
 * the polling and unregisters the receiver. The receiver calls reportComplete with the finished
 * download id. Subclasses decide where the file goes in configureRequest and react to cancellation
 * in onDownloadFinished.
 */
package com.dorlelor.adsdk.manager.download;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.callbacks.EventCallback;
import com.dorlelor.adsdk.inner.callbacks.MessageCallback;
import com.dorlelor.adsdk.manager.rcv.CompleteReceiver;
import com.dorlelor.adsdk.util.FileUtils;
import com.dorlelor.adsdk.util.Handlers.WeakMessageHandler;

public abstract class BaseDownloadManager implements MessageCallback {
    /**
     * What the handler message carries to start one refresh cycle; onMessage ignores any other
     * what value.
     */
    private static final int MESSAGE_REFRESH_DOWNLOADS = 1001;
    protected Context context;
    private DownloadManager downloadManager;
    private EventCallback statusListener;
    private CompleteReceiver completeReceiver;
    private WeakMessageHandler handler;
    /**
     * Guards the polling loop. It is set by finish and cleared by each successful startDownload,
     * so a new download restarts polling after an earlier one finished.
     */
    private boolean finished = false;
    /**
     * Cursor column indexes looked up once by queryColumns and reused for every later query. If
     * the first query returns no cursor they all stay 0.
     */
    private int statusColumn;
    private int idColumn;
    private int uriColumn;
    private int titleColumn;
    private int bytesSoFarColumn;
    private int totalSizeColumn;


    BaseDownloadManager(Context context) {
        this.context = context;
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        downloadManager = (DownloadManager) this.context
                .getSystemService("download");
        completeReceiver = new CompleteReceiver(this);
        handler = new WeakMessageHandler(this);
        // Must run before any query below, because they all read columns through these cached
        // indexes.
        queryColumns();

    }

    private void notifyProgress(int progress, int status, int total) {
        if (statusListener != null) {
            statusListener.reportProgress(progress, status, total);
        }
    }

    private void notifyStatus(String url, int status, int progress,
                              String title) {
        if (statusListener != null) {
            statusListener.reportEvent(url, status, progress, title);
        }
    }

    private void queryColumns() {
        if (downloadManager != null) {
            Query query = new Query();
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // which would fail the constructor.
                statusColumn = cursor.getColumnIndexOrThrow("status");
                idColumn = cursor.getColumnIndexOrThrow("_id");
                uriColumn = cursor.getColumnIndexOrThrow("uri");
                titleColumn = cursor.getColumnIndexOrThrow("title");
                bytesSoFarColumn = cursor
                        .getColumnIndexOrThrow("bytes_so_far");
                totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
                cursor.close();
            }
        }
    }

    /**
     * The order matters. reportActiveDownload may call finish, and scheduleRefresh then sees
     * finished and posts nothing, which ends the loop.
     */
    private void refreshDownloads() {
        reportActiveDownload();
        scheduleRefresh();
    }

    /**
     * Sends one event per row in the download table, whatever its status, so listeners can settle
     * the final state of every item.
     */
    private void reportAllStatus() {
        if (downloadManager != null) {
            Query query = new Query();
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String uri = cursor.getString(uriColumn);
                    String title = cursor.getString(titleColumn);
                    long bytesSoFar = cursor.getLong(bytesSoFarColumn);
                    long totalSize = cursor.getLong(totalSizeColumn);
                    int status = cursor.getInt(statusColumn);
                    int progress = 0;
                    if (totalSize != 0) {
                        // The multiplication is done in long before dividing, e.g. 512 of 2048
                        // bytes gives 51200 / 2048 = 25. An unknown total of 0 leaves progress at
                        // 0.
                        progress = (int) (100 * bytesSoFar / totalSize);
                    }
                    // paused or failed downloads report -1, a running one at least 1
                    if (status == DownloadManager.STATUS_PAUSED
                            || status == DownloadManager.STATUS_FAILED) {
                        progress = -1;
                    } else if (status == DownloadManager.STATUS_RUNNING
                            && progress == 0) {
                        progress = 1;
                    }

                    notifyStatus(uri, status, progress, title);
                }
                cursor.close();
            }
        }
    }

    /**
     * Synchronized with scheduleRefresh so a check of finished and the change to it do not
     * interleave across threads.
     */
    private synchronized void reportActiveDownload() {
        if (!finished && downloadManager != null) {
            Query query = new Query();
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                // With nothing running this is the last cycle. On the empty cursor, moveToNext
                // then returns false, so no running event follows.
                if (cursor.getCount() == 0) {
                    reportAllStatus();
                    finish();
                }
                // Only the first running row is reported per cycle, and a progress of 0 is raised
                // to 1 so listeners can tell it has started.
                if (cursor.moveToNext()) {
                    String downloadUri = cursor.getString(uriColumn);
                    String title = cursor.getString(titleColumn);
                    long bytesSoFar = cursor.getLong(bytesSoFarColumn);
                    long totalSize = cursor.getLong(totalSizeColumn);
                    int progress = 0;
                    if (totalSize != 0) {
                        progress = (int) (100 * bytesSoFar / totalSize);
                    }
                    notifyStatus(downloadUri,
                            DownloadManager.STATUS_RUNNING,
                            progress == 0 ? 1 : progress, title);
                }
                cursor.close();
            }
        }
    }

    /**
     * Also reached from reportActiveDownload under its lock. CompleteReceiver.unregister ignores a
     * second call, so repeating finish is harmless.
     */
    public void finish() {
        finished = true;
        completeReceiver.unregister(context.getApplicationContext());
    }

    /**
     * A filter by id normally matches at most one row. An id of -1 from a broadcast without the
     * extra finds no rows and reports nothing.
     */
    public void reportComplete(long downloadId) {
        if (downloadManager != null) {
            Query query = new Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    notifyStatus(cursor.getString(uriColumn),
                            DownloadManager.STATUS_SUCCESSFUL, 100,
                            cursor.getString(titleColumn));
                }
                cursor.close();
            }
        }
    }

    /**
     * Implemented by subclasses to set the destination for the file. startDownload drops the
     * request and returns false if this throws.
     */
    public abstract void configureRequest(Request request, String appName);

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_REFRESH_DOWNLOADS:
                refreshDownloads();
                break;
            default:
                break;
        }
    }

    public void setStatusListener(EventCallback listener) {
        statusListener = listener;
    }

    /**
     * Called by cancelDownload with isSuccess false once the matching download has been removed.
     */
    public abstract void onDownloadFinished(String url, boolean isSuccess);

    /**
     * Returns true only after the request is enqueued. A URL the Request rejects, unmounted
     * external storage or an enqueue failure all return false without registering or polling.
     */
    public boolean startDownload(int type, String url, String title, String apkName) {
        boolean success = false;
        if (downloadManager != null) {
            Uri uri = Uri.parse(url);
            Request request = null;
            try {
                request = new DownloadManager.Request(uri);
            } catch (IllegalArgumentException e) {
                return success;
            }
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            // The MIME type is taken from the URL's file extension; an unknown extension gives
            // null.
            request.setMimeType(MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(url)));
            // 设置下载显示UI
            request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(true);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    configureRequest(request, apkName);
                } catch (Exception e) {
                    return success;
                }
                request.setTitle(title);
                try {
                    downloadManager.enqueue(request);
                } catch (IllegalArgumentException e) {
                    FileUtils.handleDownloadManagerError(context);
                    return success;
                }

                // Reports the start to the listener, with type as the first argument and a total
                // of 1.
                notifyProgress(type, DownloadManager.STATUS_RUNNING, 1);
                finished = false;
                completeReceiver.register(context.getApplicationContext());
                scheduleRefresh();
                success = true;
            }
        }
        return success;
    }

    /**
     * Matches on the exact URI string and removes only the first match, then reports it as pending
     * with progress 0 so listeners reset the item. Rows with an empty URI are skipped.
     */
    public boolean cancelDownload(String url, String name) {
        boolean success = false;
        if (downloadManager != null) {
            Query query = new Query();
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String downloadUri = cursor.getString(uriColumn);
                    if (TextUtils.isEmpty(downloadUri))
                        continue;
                    if (downloadUri.equals(url)) {
                        try {
                            downloadManager.remove(cursor.getLong(idColumn));
                            onDownloadFinished(url, false);
                            notifyStatus(url, DownloadManager.STATUS_PENDING, 0,
                                    name);
                            success = true;
                        } catch (Exception e) {
                            ErrorReporter.getHandler().report(e);
                        }
                        break;
                    }
                }
                cursor.close();
            }
        }
        return success;
    }

    /**
     * Posts at most one delayed message per call; each refresh posts the next one until finished
     * is set.
     */
    public synchronized void scheduleRefresh() {
        if (!finished) {
            handler.sendEmptyMessageDelayed(MESSAGE_REFRESH_DOWNLOADS, 2000);
        }
    }
}
