/*
 * Contract for a media player: a data source, asynchronous preparation, playback and seek
 * controls, one listener setter per playback event, and removal of the player's view from its
 * container.
 */
package com.talvivia.player;

import java.io.IOException;

public interface Player {
    interface PreparedListener {
        void onPrepared(Player player);
    }

    interface CompletionListener {
        void onCompletion(Player player);
    }

    interface BufferingListener {
        void onBufferingUpdate(Player player, int percent);
    }

    interface SeekCompleteListener {
        void onSeekComplete(Player player);
    }

    /**
     * Returning true marks the error as handled; BasePlayer.dispatchError passes this value back
     * to MediaPlayerImpl's onError.
     */
    interface ErrorListener {
        boolean onError(Player player, int what, int extra);
    }

    interface InfoListener {
        boolean onInfo(Player player, int what, int extra);
    }

    /**
     * Receives no player reference; MediaPlayerImpl sends the current playback position about
     * every 300 ms while playing.
     */
    interface ProgressListener {
        void onProgress(int currentProgress);
    }

    interface ReadyListener {
        void onReady();
    }

    interface ResetListener {
        void onReset();
    }

    void setDataSource(String source) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException;


    /**
     * In MediaPlayerImpl, the end of preparation starts playback and then notifies
     * PreparedListener.
     */
    void prepareAsync() throws IllegalStateException;

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setPreparedListener(Player.PreparedListener preparedListener);

    void setBufferingListener(Player.BufferingListener bufferingListener);

    void setCompletionListener(Player.CompletionListener completionListener);

    void setErrorListener(Player.ErrorListener errorListener);

    void setInfoListener(Player.InfoListener infoListener);

    void setProgressListener(Player.ProgressListener progressListener);

    void setReadyListener(Player.ReadyListener readyListener);

    void setResetListener(Player.ResetListener resetListener);

    void removeFromContainer();

}
