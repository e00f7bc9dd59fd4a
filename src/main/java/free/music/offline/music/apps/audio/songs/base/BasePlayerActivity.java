package free.music.offline.music.apps.audio.songs.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;

import free.music.offline.music.apps.audio.songs.service.PlayService;

/**
 * Screen bound to PlayService from onCreate to onDestroy. playService is null until the binding
 * connects; onPlayServiceConnected then runs.
 */
public abstract class BasePlayerActivity<T extends ViewDataBinding> extends BaseActivity<T> implements ServiceConnection {
    protected PlayService playService;
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false when the service cannot be bound. onDestroy then skips unbindService, which throws
        // for a connection that was never bound.
        bound = bindService(new Intent(this, PlayService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder leaves playService null and the hook uncalled.
        if (service instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) service).getService();
            onPlayServiceConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // playService stays null until the system connects again. onPlayServiceConnected then runs
        // once more.
        playService = null;
    }

    /**
     * Runs on every connection, so it may run more than once per screen.
     */
    protected void onPlayServiceConnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(this);
            bound = false;
        }
    }
}
