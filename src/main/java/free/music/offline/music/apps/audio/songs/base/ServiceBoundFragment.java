/*
 * A BindingFragment that binds to PlayService for its whole lifetime and listens to player events.
 * It binds in onCreate; once a PlayService binder arrives, it registers itself as a listener and
 * calls onPlayServiceReady. onDestroy unbinds and removes the listener. Every PlayServiceListener
 * callback has an empty default, so subclasses override only the ones they need.
 */
package free.music.offline.music.apps.audio.songs.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.PlayServiceListener;

/**
 * Custom fragment that provides binding to {@link PlayService}
 */
public abstract class ServiceBoundFragment<T extends ViewDataBinding> extends BindingFragment<T> implements
        ServiceConnection, PlayServiceListener {

    /**
     * Null until the connection arrives; subclasses should use it only from onPlayServiceReady
     * onward.
     */
    protected PlayService playService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPlayService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unbindService(this);
        // Guards against the case where the service never connected before the fragment was
        // destroyed.
        if (playService != null) {
            playService.removePlayerListener(this);
        }
    }

    @Override
    public void onMusicChanged(Music music) {

    }

    @Override
    public void onPlayListLoaded() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {

    }

    @Override
    public void onPlayListCleared() {

    }

    @Override
    public void onInfo(com.talvivia.player.Player player, int key, int msg) {

    }

    @Override
    public void onMusicSkipped() {

    }

    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) service).getService();
            if (playService != null) {
                // The listener is registered before onPlayServiceReady, so events that follow
                // during that call already reach this fragment.
                playService.addPlayerListener(this);
                onPlayServiceReady();
            }
        }
    }

    /**
     * Called on the main thread each time a PlayService connection succeeds, with playService
     * already non-null.
     */
    protected abstract void onPlayServiceReady();

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
