/*
 * Keeps two players, a media player for audio and embedded video and a separate video player, and
 * decides which one plays each track. onCreate builds both and makes the audio player active.
 * selectPlayer switches the active player per track and detaches the unused one from its view
 * container, and setDisplayView attaches both to a container, telling each whether it is active.
 * This service is registered as all eight listeners on every player it builds, and the listeners
 * are cleared before a player is released. The callbacks here do nothing; onError and onInfo
 * return true.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.view.ViewGroup;

import com.talvivia.player.Player;
import com.talvivia.player.media.MediaPlayerImpl;
import com.talvivia.player.video.VideoPlayer;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.locker.service.ScreenLockService;

/**
 * Abstract class for all play service
 */
public abstract class AbstractPlayService extends ScreenLockService
        implements Player.BufferingListener, Player.CompletionListener, Player.ErrorListener,
        Player.InfoListener, Player.ResetListener, Player.ReadyListener,
        Player.PreparedListener, Player.ProgressListener {
    protected VideoPlayer videoPlayer;
    protected MediaPlayerImpl audioPlayer;
    /**
     * Compared by reference with audioPlayer and videoPlayer in selectPlayer, setDisplayView and
     * stopPlayback to tell which instance is live.
     */
    private Player activePlayer;

    /**
     * Turned false when building the video player throws, and nothing here sets it back to true;
     * releaseVideoPlayer, pausePlayers and selectPlayer check it before touching videoPlayer.
     */
    protected boolean videoEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        initAudioPlayer();
        initVideoPlayer();
        // The audio player is the default, so getActivePlayer is non-null once onCreate has run.
        activePlayer = audioPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayers();
    }

    private void initVideoPlayer() {
        try {
            // Any earlier video player is released and nulled first, so a re-init does not leave
            // the old instance registered.
            releaseVideoPlayer();
            videoPlayer = new VideoPlayer(this);
            registerListeners(videoPlayer);
        } catch (RuntimeException e) {
            // Video is turned off for the rest of the service's life instead of letting the
            // exception end onCreate or selectPlayer.
            videoEnabled = false;
        }
    }

    protected void initAudioPlayer() {
        // releaseAudioPlayer does not null the field, but the next line replaces it at once.
        releaseAudioPlayer();
        audioPlayer = new MediaPlayerImpl(this);
        registerListeners(audioPlayer);
    }

    private void registerListeners(Player player) {
        if (player != null) {
            player.setCompletionListener(this);
            player.setErrorListener(this);
            player.setInfoListener(this);
            player.setPreparedListener(this);
            player.setBufferingListener(this);
            player.setProgressListener(this);
            player.setReadyListener(this);
            player.setResetListener(this);
        }
    }

    private void unregisterListeners(Player player) {
        if (player != null) {
            player.setCompletionListener(null);
            player.setErrorListener(null);
            player.setInfoListener(null);
            player.setPreparedListener(null);
            player.setBufferingListener(null);
            player.setProgressListener(null);
            player.setReadyListener(null);
            player.setResetListener(null);
        }
    }

    private void releaseAudioPlayer() {
        if (audioPlayer != null) {
            unregisterListeners(audioPlayer);
            audioPlayer.reset();
            audioPlayer.release();
        }
    }

    protected void releasePlayers() {
        releaseAudioPlayer();
        releaseVideoPlayer();
    }

    private void releaseVideoPlayer() {
        // When video is disabled this does nothing, even if videoPlayer is set.
        if (videoEnabled && videoPlayer != null) {
            unregisterListeners(videoPlayer);
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    protected void pausePlayers() {
        if (videoEnabled && videoPlayer != null) {
            videoPlayer.pause();
        }
        if (audioPlayer != null) {
            // Audio is reset rather than paused, unlike the video player.
            audioPlayer.reset();
        }
    }

    protected void selectPlayer(Music music) {
        // stopPlayback releases the video player; the next track builds a new one.
        if (videoEnabled && videoPlayer == null) {
            initVideoPlayer();
        }
        if (music != null) {
            // Videos that are not downloaded go to the video player, everything else to the media player
            if (videoEnabled
                    && music.getMusicType() == Music.MusicType.VIDEO
                    && !music.isDownloaded(this)) {
                // Switching only on a change keeps the audio view from being detached on every
                // track of the same kind.
                if (activePlayer != videoPlayer) {
                    activePlayer = videoPlayer;
                    audioPlayer.removeFromContainer();
                }
            } else {
                if (activePlayer != audioPlayer) {
                    activePlayer = audioPlayer;
                    if (videoEnabled && videoPlayer != null) {
                        videoPlayer.removeFromContainer();
                    }
                }
                // A downloaded video, or any video while video is disabled, plays on audioPlayer
                // in embedded mode and keeps its view in the container. Any other type is removed
                // from the container.
                boolean isEmbedded = music.getMusicType() == Music.MusicType.VIDEO;
                audioPlayer.setEmbedded(isEmbedded);
                if (!isEmbedded) {
                    audioPlayer.removeFromContainer();
                }
            }
        }
    }

    public void setDisplayView(ViewGroup container) {
        Player active = getActivePlayer();
        if (audioPlayer != null) {
            // attach is told true only for the instance that getActivePlayer returns.
            audioPlayer.attach(container, active == audioPlayer);
        }
        if (videoPlayer != null) {
            videoPlayer.attach(container, active == videoPlayer);
        }
    }

    /**
     * Video is hidden rather than released, while audio is reset, released and replaced by a new
     * instance.
     */
    protected void stopPlayback() {
        if (videoEnabled && videoPlayer != null) {
            videoPlayer.hide();
        }
        if (audioPlayer != null) {
            // initAudioPlayer swaps in a new instance, so activePlayer would still point at the
            // released one unless it is reassigned here.
            boolean wasActive = activePlayer == audioPlayer;
            initAudioPlayer();
            if (wasActive) {
                activePlayer = audioPlayer;
            }
        }
    }

    public Player getActivePlayer() {
        return activePlayer;
    }

    @Override
    public boolean onError(Player mp, int what, int extra) {
        return true;
    }

    @Override
    public void onCompletion(Player mp) {
    }

    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        return true;
    }

    @Override
    public void onPrepared(Player mp) {
    }

    @Override
    public void onBufferingUpdate(Player mp, int percent) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onReset() {
    }
}
