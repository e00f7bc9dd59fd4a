/*
 * Plays an alarm sound on a looping MediaPlayer, from a file path or a Uri, and hands itself to
 * bound clients through AlarmBinder. A play call resets the player, starts asynchronous
 * preparation and sets the state to preparing. onPrepared then starts playback if audio focus is
 * granted. The state field is kept by hand and gates every control method, while sourcePath and
 * sourceIsUri let resumePlayback replay the last source after a release. Start and stop are
 * reported to PlayService through launch actions, and an optional ServiceInitListener hears each
 * state change.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;

import free.music.offline.music.apps.audio.songs.PlayAidlInterface;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;

import java.io.IOException;

public class AlarmService extends Service implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, PlaybackController {

    protected MediaPlayer mediaPlayer;
    private AudioFocusHelper alarmAudioManager;

    /**
     * Updated only by this class's own methods, never read back from the MediaPlayer.
     */
    private PlayerState state = PlayerState.STATE_IDLE;
    private ServiceInitListener playbackListener;

    /**
     * Kept after stopAndRelease so that resumePlayback from idle can replay the same source the
     * same way.
     */
    private String sourcePath;
    private boolean sourceIsUri;

    @Override
    public void onCreate() {
        super.onCreate();
        alarmAudioManager = new AudioFocusHelper(this);
    }

    public void playPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            sourcePath = path;
            sourceIsUri = false;
            // Created lazily; stopAndRelease nulls the player, so the next play builds a new one.
            if (mediaPlayer == null) {
                createMediaPlayer();
            }
            try {
                // reset returns a used player to its idle state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                state = PlayerState.STATE_PREPARING;
                mediaPlayer.setLooping(true);
                // PlayService is told the alarm started as soon as preparation begins, before
                // sound plays. If setDataSource or prepareAsync throws, the exception is printed
                // and neither the state nor PlayService is updated.
                notifyAlarmStart();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void playUri(String source) {
        if (!TextUtils.isEmpty(source)) {
            sourcePath = source;
            sourceIsUri = true;
            if (mediaPlayer == null) {
                createMediaPlayer();
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, Uri.parse(source));
                mediaPlayer.prepareAsync();
                state = PlayerState.STATE_PREPARING;
                mediaPlayer.setLooping(true);
                notifyAlarmStart();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopAndRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayerState.STATE_IDLE;
            if(playbackListener != null){
                playbackListener.onInitUpdate();
            }
        }
        // Sent even when no player existed.
        notifyAlarmStop();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private void createMediaPlayer() {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setScreenOnWhilePlaying(true);

        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);

    }

    void startPlayback() {
        // Starts only from preparing or paused, and only when focus is granted. If focus is
        // denied, the state stays preparing, so the next resumePlayback or pausePlayback releases
        // the player.
        if ((isPreparing() || isPaused())
                && mediaPlayer != null
                && alarmAudioManager.requestFocus()) {
            mediaPlayer.start();
            state = PlayerState.STATE_PLAYING;
            if(playbackListener != null){
                playbackListener.onInitPlayService();
            }
        }
    }

    void pauseMusic() {
        if (isPlaying() && mediaPlayer != null) {
            mediaPlayer.pause();
            state = PlayerState.STATE_PAUSE;
            if(playbackListener != null){
                playbackListener.onInitHotWords();
            }
        }
    }

    protected void notifyAlarmStart() {
        PlayService.launch(this, "free.music.offline.music.apps.audio.songs.ACTION_ALARM_MUSIC_START");
    }

    protected void notifyAlarmStop() {
        PlayService.launch(this, "free.music.offline.music.apps.audio.songs.ACTION_ALARM_MUSIC_STOP");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike stopAndRelease, this neither calls the listener nor reports a stop to
        // PlayService.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayerState.STATE_IDLE;
        }
        if (alarmAudioManager != null) {
            alarmAudioManager.abandonFocus();
        }
    }

    public void setPlaybackListener(ServiceInitListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AlarmBinder();
    }

    @Override
    public boolean isPreparing() {
        return state == PlayerState.STATE_PREPARING;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == PlayerState.STATE_PAUSE;
    }

    @Override
    public void pausePlayback() {
        // A pause while preparing cannot pause, so the player is released instead.
        if (isPlaying()) {
            pauseMusic();
        } else if (isPreparing()) {
            stopAndRelease();
        }
    }

    /**
     * Works as a toggle: preparing releases, playing pauses, paused restarts, and idle replays
     * sourcePath through playPath or playUri, matching how it was first played.
     */
    @Override
    public void resumePlayback() {
        if (isPreparing()) {
            stopAndRelease();
        } else if (isPlaying()) {
            pauseMusic();
        } else if (isPaused()) {
            startPlayback();
        } else if (sourceIsUri) {
            playUri(sourcePath);
        } else {
            playPath(sourcePath);
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(playbackListener != null){
            playbackListener.onInitShield();
        }
        // Returning false marks the error as unhandled. The state is left unchanged.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state is preparing at this point, which startPlayback accepts.
        startPlayback();
    }


    /**
     * The AIDL method is implemented empty, so calls through this binder carry no playback
     * updates.
     */
    abstract class AlarmRemoteStub extends PlayAidlInterface.Stub {
        @Override
        public void notifyPlaybackChanged(int code, long extra, boolean addedToPlaylist, float floatValue, double doubleValue, String streamUrl) throws RemoteException {

        }
    }

    public class AlarmBinder extends AlarmRemoteStub {
        /**
         * Lets in-process clients call the service directly.
         */
        public AlarmService getService() {
            return AlarmService.this;
        }

    }
}
