/*
 * Replacement for AndroidVideoCache (com.danikula:videocache), which no registry here serves, with the members the
 * app calls (BaseApplication builds it, Music asks it): a small proxy on loopback that hands a remote media URL to
 * the player while it writes the bytes to a temporary file of the cache directory; a complete copy becomes the
 * cached file, which is played from disk afterwards. The oldest cached files go when the directory passes its
 * size. Range requests are not served: each request streams the whole file. README, "Stand-ins".
 */
package com.danikula.videocache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final String TEMP_SUFFIX = ".download";

    private final File cacheDirectory;
    private final long maxCacheSize;
    private ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheDirectory, long maxCacheSize) {
        this.cacheDirectory = cacheDirectory;
        this.maxCacheSize = maxCacheSize;
        cacheDirectory.mkdirs();
    }

    /** The cached file's path when the whole media is cached, else a loopback URL that caches while it plays. */
    public String getCachePath(String url) {
        File cached = getCacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return cached.getAbsolutePath();
        }
        try {
            return "http://127.0.0.1:" + ensureStarted() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "proxy not started, playing the url itself", e);
            return url;
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public boolean hasTempCache(String url) {
        return getTempCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        // The name is the MD5 hex alone; the library's default name generator also keeps the URL's
        // extension.
        return new File(cacheDirectory, md5(url));
    }

    public File getTempCacheFile(String url) {
        return new File(cacheDirectory, md5(url) + TEMP_SUFFIX);
    }

    private synchronized int ensureStarted() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, TAG);
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, TAG + " request");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** Answers one GET /<encoded url>: the remote bytes to the player and to the temporary file. */
    private void serve(Socket socket) {
        try {
            InputStream fromPlayer = socket.getInputStream();
            String requestLine = readLine(fromPlayer);
            while (!readLine(fromPlayer).isEmpty()) {
                // the request's headers are not used
            }
            String[] parts = requestLine.split(" ");
            String url = URLDecoder.decode(parts.length > 1 ? parts[1].substring(1) : "", "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            OutputStream toPlayer = socket.getOutputStream();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                toPlayer.write(("HTTP/1.1 " + code + " Error\r\nContent-Length: 0\r\n\r\n").getBytes("UTF-8"));
                return;
            }
            long length = connection.getContentLengthLong();
            String type = connection.getContentType();
            toPlayer.write(("HTTP/1.1 200 OK\r\n"
                    + (type != null ? "Content-Type: " + type + "\r\n" : "")
                    + (length >= 0 ? "Content-Length: " + length + "\r\n" : "")
                    + "Connection: close\r\n\r\n").getBytes("UTF-8"));
            File temp = getTempCacheFile(url);
            long written = 0;
            InputStream remote = connection.getInputStream();
            // Two requests for one URL each download it and write this same temporary file; the
            // library shares one download among a URL's clients.
            OutputStream toFile = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = remote.read(buffer)) != -1) {
                    toFile.write(buffer, 0, read);
                    written += read;
                    toPlayer.write(buffer, 0, read);
                }
            } finally {
                toFile.close();
                remote.close();
            }
            if (length < 0 || written == length) {
                temp.renameTo(getCacheFile(url));
                trim();
            }
        } catch (IOException e) {
            Log.d(TAG, "request ended: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Deletes the least recently used cached files while the directory is over its size. */
    private synchronized void trim() {
        File[] files = cacheDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            if (!files[i].getName().endsWith(TEMP_SUFFIX)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheDirectory;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDirectory, maxCacheSize);
        }
    }
}
