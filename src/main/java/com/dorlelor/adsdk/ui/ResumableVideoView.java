/*
 * Extends VideoView so playback can pause and later resume from the same position: pause records
 * the current position, and resume seeks back to it and starts again. The public paused flag is
 * cleared by every start call, including the one in resume. recoverFromError offers a single retry
 * for one error case on pre-Jelly Bean devices, and resume re-arms that retry.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.dorlelor.adsdk.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;

public class ResumableVideoView extends VideoView {
    public boolean paused;
    public int pausedPosition = 0;
    public Context hostContext;

    private boolean fallbackPrepared;

    public ResumableVideoView(Context context) {
        super(context);
    }

    public void playPath(Context activity, String path) {
        hostContext = activity;
        setVideoPath(path);
        start();
    }

    // On old platforms, retries a failed playback once by feeding the file descriptor directly
    public boolean recoverFromError(MediaPlayer mediaPlayer, int what, int extra, String path) {
        // The retry runs only below API 16, only for what == 1 with the exact extra value shown,
        // and only once until resume clears fallbackPrepared. It returns true when the retry was
        // started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && what == 1 && extra == Integer.MIN_VALUE && !this.fallbackPrepared) {
            this.fallbackPrepared = true;
            FileInputStream fis = null;
            try {
                mediaPlayer.reset();
                fis = new FileInputStream(new File(path));
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepareAsync();
                start();
                return true;
            } catch (Exception ignore) {
            } finally {
                // The stream is closed in every path, whether or not the retry succeeded.
                IoUtil.closeQuietly(fis);
            }
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void pause() {
        super.pause();
        paused = true;
        // The position is read after super.pause(), so resume continues from where playback
        // actually stopped.
        pausedPosition = getCurrentPosition();
    }

    public void resume() {
        // Resetting the flag re-enables the recoverFromError retry. If the view was never paused,
        // nothing else happens.
        fallbackPrepared = false;
        if (paused) {
            seekTo(pausedPosition);
            start();
            paused = false;
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener);
    }

    public void start() {
        super.start();
        paused = false;
    }

}
