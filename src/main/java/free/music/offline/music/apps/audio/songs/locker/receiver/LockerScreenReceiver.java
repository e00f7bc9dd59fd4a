package free.music.offline.music.apps.audio.songs.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Tells its observers each minute and whenever the time or the time zone is set, so clocks on the
 * lock and alarm screens stay right. It listens from its first use for the life of the app.
 */
public class LockerScreenReceiver extends Observable {
    private static LockerScreenReceiver instance;

    private LockerScreenReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Registered on the application context so the receiver outlives whichever activity or
        // service first asked for the instance. It is never unregistered.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // java.util.Observable notifies nobody unless setChanged comes first. Observers
                // get the broadcast action as the argument.
                setChanged();
                notifyObservers(intent.getAction());
            }
        }, filter);
    }

    public static synchronized LockerScreenReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new LockerScreenReceiver(context);
        }
        return instance;
    }
}
