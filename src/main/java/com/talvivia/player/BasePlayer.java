/*
 * Base for Player implementations that keeps one listener per event type and gives subclasses
 * notify and dispatch methods, which call a listener only when one is set. It also tracks whether
 * the video view still has to be attached. attach records a container, and notifyReady calls the
 * subclass's attachView when a container is present and needsAttach is set. prepareAsync and
 * attach set that flag, and hide clears it.
 */
package com.talvivia.player;

import android.view.ViewGroup;

public abstract class BasePlayer implements Player {

    private Player.PreparedListener preparedListener;
    private Player.BufferingListener bufferingListener;
    private Player.CompletionListener completionListener;
    private Player.SeekCompleteListener seekCompleteListener;
    private Player.ErrorListener errorListener;
    private Player.InfoListener infoListener;
    private Player.ProgressListener progressListener;
    private Player.ReadyListener readyListener;
    private Player.ResetListener resetListener;

    protected boolean embedded;
    protected ViewGroup container;
    /**
     * Starts true so the first ready notification attaches the view once a container has been
     * given; MediaPlayerImpl clears it after binding its video surface.
     */
    protected boolean needsAttach = true;

    /**
     * @param embedded whether the video view is shown inside the container
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (!needsAttach) {
            needsAttach = true;
        }
    }

    public void hide() throws IllegalStateException {
        needsAttach = false;
    }

    /**
     * A null container is ignored and the previous one is kept. Otherwise the view is attached at
     * once only when forceAttach is set, and else on the next notifyReady.
     */
    public void attach(ViewGroup container, boolean forceAttach) {
        if (container != null) {
            this.container = container;
            needsAttach = true;
            if (forceAttach) {
                attachView();
            }
        }
    }

    @Override
    public final void setPreparedListener(Player.PreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public final void setCompletionListener(Player.CompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public final void setBufferingListener(Player.BufferingListener listener) {
        this.bufferingListener = listener;
    }

    @Override
    public final void setErrorListener(Player.ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final void setInfoListener(Player.InfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public final void setProgressListener(Player.ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public final void setReadyListener(Player.ReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    public final void setResetListener(Player.ResetListener listener) {
        this.resetListener = listener;
    }

    /**
     * Nulls every listener so no later notification reaches old callbacks; MediaPlayerImpl.release
     * calls this before releasing the player.
     */
    public void clearListeners() {
        preparedListener = null;
        bufferingListener = null;
        completionListener = null;
        seekCompleteListener = null;
        errorListener = null;
        infoListener = null;
        progressListener = null;
        readyListener = null;
        resetListener = null;
    }


    protected final void notifyPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    protected final void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    protected final void notifyBufferingUpdate(int percent) {
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifySeekComplete() {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * Returns false when no listener is set, and otherwise the listener's answer, which
     * MediaPlayerImpl passes back as whether the error was handled.
     */
    protected final boolean dispatchError(int what, int extra) {
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    protected final boolean dispatchInfo(int what, int extra) {
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    protected final void notifyProgress(int currentProgress) {
        if (progressListener != null) {
            progressListener.onProgress(currentProgress);
        }
    }

    /**
     * The listener is told first and the view is attached afterwards, so a listener that calls
     * attach with a container gets the view attached in this same pass.
     */
    protected final void notifyReady() {
        if (readyListener != null) {
            readyListener.onReady();
        }

        if (needsAttach && container != null) {
            attachView();
        }
    }

    protected final void notifyReset() {
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    /**
     * Called from attach and notifyReady; implementations put their video view into container.
     */
    protected abstract void attachView();

}
