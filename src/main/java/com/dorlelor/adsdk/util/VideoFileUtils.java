/*
 * Downloads an ad's preview video into app storage and tracks which URLs are cached. cacheVideo
 * fetches the bytes on the shared default queue, writes them to the path from getVideoCachePath,
 * and records the write result in VideoSettings under the encoded URL. isVideoCached trusts a URL
 * only when that flag is true and the file is also present. The file and directory helpers create
 * missing parents and report failure as false instead of throwing.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.dorlelor.adsdk.request.ByteRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import free.music.offline.music.apps.audio.songs.util.PermissionUtils;

public final class VideoFileUtils {
    private static final String TAG = VideoFileUtils.class.getSimpleName();
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static int BUFFER_SIZE = 8192;

    private VideoFileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * External app storage is used only when the write permission is held, storage is mounted and
     * that directory is available; otherwise the internal files directory is used. The name is the
     * URL's last segment, Base64-encoded without line wrapping, plus .mp4, so one URL maps to one
     * path as long as the storage choice does not change.
     */
    public static String getVideoCachePath(Context context, String url) {
        String fileName = getFileNameFromUrl(url);
        String encodedName = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP));
        File file;

        if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && (file = context.getExternalFilesDir(null)) != null) {
            return file.getAbsolutePath() + AdConstants.FILE_PATH_VIDEO_CACHE.getValue() + encodedName + ".mp4";
        } else {
            return context.getFilesDir().getAbsolutePath() + AdConstants.FILE_PATH_VIDEO_CACHE.getValue() + encodedName + ".mp4";
        }
    }

    public static void cacheVideo(final Context context, NewAdResponse.AdsBean.VideoBean videoBean) {
        final String url = videoBean.getPreviewUrl();
        new StringBuilder("cacheVideo: start time").append(System.currentTimeMillis());
        // The response listener rebuilds the path from the same URL, so it matches the path
        // isVideoCached checks later.
        ImageLoaderHelper.getDefaultQueue(context).add(new ByteRequest(url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] bytes) {
                new StringBuilder("cacheVideo: finish time").append(System.currentTimeMillis());
                boolean isOK = writeFile(new File(getVideoCachePath(context, url)), bytes);
                // A failed write is stored as false, so the URL reads as not cached even if a
                // partial file was left behind.
                VideoSettings.ensureInitialized().put(AesUtils.base64Encode(url), isOK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new StringBuilder("cacheVideo: error time").append(System.currentTimeMillis());
                // On download failure nothing is stored, so any earlier flag for this URL stays as
                // it was.
                Logger.error(TAG, "Video download fail :" + error.getMessage());
            }
        }));
    }

    /**
     * make sure the file exists, creating it and its parent dirs if needed
     *
     * @param file file
     * @return true the file exists or was created/false fail
     */
    private static boolean ensureFileExists(File file) {
        boolean status = false;
        if (file != null) {
            if (file.exists()) {
                // An existing path counts only if it is a regular file; a directory with that name
                // gives false.
                status = file.isFile();
            } else {
                if (ensureDirectory(file.getParentFile())) {
                    try {
                        status = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return status;
    }

    /**
     * write file
     *
     * @param file the file to be opened for writing.
     * @param buf  data
     * @return {@code true}: write success<br>{@code false}: write fail
     */
    public static boolean writeFile(File file, byte[] buf) {
        return writeFile(file, buf, false);
    }

    /**
     * write file,the bytes to write
     *
     * @param file  the file to be opened for writing.
     * @param buf   data
     * @param isAppend if {@code true}, then writer will append.
     * @return {@code true}: write success<br>{@code false}: write fail
     */
    public static boolean writeFile(final File file, final byte[] buf, final boolean isAppend) {
        // Returns false before opening any stream when there is no data or the file cannot be
        // created.
        if (buf == null || !ensureFileExists(file))
            return false;

        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, isAppend));
            os.write(buf);
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the stream on both the success and the failure path.
            IoUtil.closeQuietly(os);
        }
    }

    /**
     * file exist
     *
     * @param path file path
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }


    private static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // For a URL ending in /v/clip.mp4, start points just past the last slash and end at .mp4,
        // giving clip; without .mp4, everything after the last slash is used.
        int start = url.lastIndexOf("/") + 1;
        int end = url.indexOf(".mp4", start);
        return url.substring(start, end < 0 ? url.length() : end);
    }

    public static boolean isVideoCached(Context context, String url) {
        VideoSettings settings = VideoSettings.ensureInitialized();
        boolean cached = settings.getBoolean(AesUtils.base64Encode(url), false);
        return cached && fileExists(getVideoCachePath(context, url));
    }

    /**
     * dir whether exists and create
     *
     * @param dir dir
     * @return {@code true}: dir is exist or create successful<br>{@code false}: create fail
     */
    private static boolean ensureDirectory(File dir) {
        // An existing non-directory at this path gives false; mkdirs also creates any missing
        // parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
