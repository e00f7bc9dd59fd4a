/*
 * Started service that keeps a binding to PlayService open. Each start command binds with
 * BIND_IMPORTANT using an intent that carries the protect action. When that connection drops, it
 * starts and binds PlayService again. START_STICKY asks the system to recreate this service after
 * it is killed. Its own binder implements PlayAidlInterface with a callback that does nothing.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.PlayAidlInterface;

public class ProtectService extends Service implements ServiceConnection  {

    private ProtectBinder binder;
    private Intent playIntent;

    /**
     * A failure to start is passed to Bugly's CrashReport instead of being thrown to the caller.
     */
    public static void startProtectService(Context context) {
        try {
            context.startService(new Intent(context, ProtectService.class));
        } catch (Exception e) {
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ProtectBinder();
        // Built once in onCreate and reused by every bind and restart, so onCreate must run before
        // onStartCommand uses it.
        playIntent = new Intent(this, PlayService.class);
        playIntent.setAction("free.music.offline.music.apps.audio.songs.ACTION_PROTECT_SERVICE");
        Logger.info(ProtectService.class.getSimpleName(), " ProtectService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(ProtectService.class.getSimpleName(), " ProtectService onStartCommand");
        // Binds again on each start command, so repeated starts repeat the bind with the same
        // connection object.
        bindService(playIntent, this, BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info(ProtectService.class.getSimpleName(), " ProtectService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info(ProtectService.class.getSimpleName(), " ProtectService onServiceDisconnected");
        try {
            // Starting before binding keeps PlayService running as a started service, not only
            // while bound.
            startService(playIntent);
            bindService(playIntent, this, BIND_IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(ProtectService.class.getSimpleName(), " ProtectService onDestroy");
        // Releases the binding held through this connection when the service is destroyed.
        unbindService(this);
    }



    /**
     * Returned from onBind to any client; playback-change notifications sent to it are ignored.
     */
    class ProtectBinder extends PlayAidlInterface.Stub{

        @Override
        public void notifyPlaybackChanged(int listId, long playItemId, boolean isPlaying, float playbackSpeed, double pitch,
                                                  String albumUrl) throws RemoteException {
            // nothing to do here
        }

    }
}
