package free.music.offline.music.apps.audio.songs.like.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The download events MusicDownloader hands on from FileDownloader to the download screen.
 */
public interface DownloadListener {
    /**
     * The byte counts are FileDownloader's int values.
     */
    void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onStarted(BaseDownloadTask task);

    void onConnected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * Every task ends in either onError or onCompleted.
     */
    void onError(BaseDownloadTask task, Throwable e);

    void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void onCompleted(BaseDownloadTask task);
}
