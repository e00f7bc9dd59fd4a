/*
 * Wraps an Android MediaPlayer as a Player that draws video into a TextureView placed inside the
 * container kept by BasePlayer. The object registers itself for six MediaPlayer callbacks and
 * forwards them to BasePlayer's notify and dispatch methods. When preparation completes, playback
 * starts, and start posts a one-shot ready check and a repeating progress poll to a shared
 * handler. Through notifyReady, the ready check leads to attachView, which adds the view and binds
 * the player's output once a surface exists and playback is running. Calls made in the wrong
 * MediaPlayer state are caught and logged rather than thrown.
 */
package com.talvivia.player.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talvivia.player.BasePlayer;
import com.talvivia.player.view.VideoTextureView;

import java.io.IOException;

/**
 * @see MediaPlayer
 */
public class MediaPlayerImpl extends BasePlayer
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Static, so every instance shares it; a no-argument Handler posts to the looper of the thread
     * that first initializes this class.
     */
    private static final Handler handler = new Handler();

    private final MediaPlayer mediaPlayer;
    private ViewGroup.LayoutParams layoutParams;
    private VideoTextureView videoView;
    private String dataSource;
    private SurfaceTexture surfaceTexture;

    /**
     * Reposts itself every 300 ms while playing and stops on its own once isPlaying is false;
     * pause also removes it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                notifyProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Runs once per start; notifyReady fires only if playback actually began.
     */
    private Runnable readyChecker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                notifyReady();
            }
        }
    };

    public MediaPlayerImpl(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        videoView = new VideoTextureView(context);
        bindListeners();
    }

    public void reset() {
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Config the data source
     */
    @Override
    public void setDataSource(String dataSource) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        this.dataSource = dataSource;
        mediaPlayer.setDataSource(this.dataSource);
    }


    /**
     * Prepare asynchronously.
     */
    @Override
    public void prepareAsync() {
        // super.prepareAsync runs only after the platform call succeeds, so a failed prepare
        // leaves needsAttach unchanged.
        try {
            mediaPlayer.prepareAsync();
            super.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 when the player is in a state that does not allow the query.
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        try {
            mediaPlayer.start();
            // Both runnables are posted only if mediaPlayer.start did not throw.
            handler.post(readyChecker);
            handler.post(progressTicker);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        try {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTicker);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        // needsAttach is cleared first, so a later notifyReady will not re-add the view; stop then
        // halts playback.
        super.hide();
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int location) {
        try {
            mediaPlayer.seekTo(location);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void attachView() {
        if (!embedded || container == null) {
            return;
        }

        // A view can have only one parent, so it is detached from any previous one before being
        // added to the new container.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index 0 puts the video view beneath the container's other children in drawing order.
        container.addView(videoView, 0, layoutParams);

        // The surface listener is installed only while no surface has been bound.
        if (surfaceTexture == null) {
            videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    try {
                        // The surface is bound only if playback is running; otherwise binding is
                        // skipped and needsAttach stays set.
                        if (mediaPlayer.isPlaying()) {
                            surfaceTexture = surface;
                            mediaPlayer.setSurface(new Surface(surface));
                            needsAttach = false;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }

    }

    @Override
    public void removeFromContainer() {
        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(videoView);
                // Set only when the view was actually removed, so the next notifyReady re-adds it.
                needsAttach = true;
            }
        }
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /**
     * The same volume on both channels, 0 to 1.
     */
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void setAuxEffectLevel(float level) {
        mediaPlayer.setAuxEffectSendLevel(level);
    }

    @Override
    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Listeners are cleared first so no later notification reaches them.
     */
    public void release() {
        clearListeners();
        mediaPlayer.release();
    }

    private void bindListeners() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * Returns false for a null player, and otherwise the InfoListener's result, or false if none
     * is set.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return mp != null && dispatchInfo(what, extra);
    }

    /**
     * Follows the same rule as onInfo; for MediaPlayer, a false return also leads to its
     * completion callback.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return mp != null && dispatchError(what, extra);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        notifySeekComplete();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        notifyBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyCompletion();
    }

    /**
     * Playback starts before the prepared listener is told, so the listener sees a player that has
     * already started.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        start();
        notifyPrepared();
    }
}
