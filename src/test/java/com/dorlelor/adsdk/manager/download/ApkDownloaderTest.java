package com.dorlelor.adsdk.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dorlelor.adsdk.inner.callbacks.EventCallback;
import com.dorlelor.adsdk.service.OptimizeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * An ad's APK: OptimizeService hands it to DownloadManager through ApkDownloader, which installs
 * the downloaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theServiceQueuesTheApkAndTheDownloaderInstallsIt() throws Exception {
        // The request's destination is asserted to lie under apk/download/ on external storage, so
        // the storage state is set to mounted before the service runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent(app, OptimizeService.class).setAction("action_start_apk")
                .putExtra("pkg", "com.example.placeholder.app1").putExtra("title", "Placeholder ad 1")
                .putExtra("url", "http://127.0.0.1:1/apk/com.example.placeholder.app1.apk");
        // A single start command (flags 0, start id 1) must queue exactly one DownloadManager
        // request, as the count below checks.
        Robolectric.buildService(OptimizeService.class, start).create().startCommand(0, 1);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://127.0.0.1:1/apk/com.example.placeholder.app1.apk", request.getUri().toString());
        assertEquals("Placeholder ad 1", request.getTitle());
        // Only the path's tail is checked, so the test does not depend on where external storage
        // is rooted; the file name is the package name plus ".apk".
        assertTrue(request.getDestination().getPath().endsWith("apk/download/com.example.placeholder.app1.apk"));

        // The file only has to exist: installApk is checked by the intent it starts, not by what
        // the file holds.
        File apk = new File(app.getFilesDir(), "app1.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        new ApkDownloader(app).installApk(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getPath(), install.getDataString());
    }

    @Test
    public void aCompletedDownloadIsReportedToTheStatusListener() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> events = new ArrayList<>();
        ApkDownloader downloader = new ApkDownloader(app);
        downloader.setStatusListener(new EventCallback() {
            @Override public void reportProgress(int duration, int position, int playPosition) { }
            @Override public void reportEvent(String url, int status, int progress, String title) {
                events.add(status + " " + progress + " " + title);
            }
        });
        downloader.startDownload(0, "http://127.0.0.1:1/apk/app1.apk", "Placeholder ad 1", "app1.apk");

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The status is set on the shadow request before the broadcast, because the downloader
        // reads it back when the completion arrives.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId());
        app.sendBroadcast(complete);
        // The receiver runs on the main looper, so the looper is idled before the reported events
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event is expected, carrying the status, progress 100 and the request's
        // title.
        assertEquals(List.of(DownloadManager.STATUS_SUCCESSFUL + " 100 Placeholder ad 1"), events);

        downloader.finish();
        // After finish() no receiver is registered for the completion broadcast, so later
        // completions reach nothing.
        assertTrue(shadowOf(app).getReceiversForIntent(complete).isEmpty());
    }
}
