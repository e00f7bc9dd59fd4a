package com.liulishuo.filedownloader;

import java.util.List;

/**
 * Shim, not FileDownloader's own code: hands out FileDownloadList's running tasks of one
 * listener. FileDownloader 1.7.7 keeps FileDownloadList.copy package-private; the app's
 * repackaged copy of the library (com.file.downloader) called it directly (MusicDownloader).
 */
public final class RunningTaskList {

    private RunningTaskList() {
    }

    public static List<BaseDownloadTask.IRunningTask> copy(FileDownloadListener listener) {
        return FileDownloadList.getImpl().copy(listener);
    }
}
