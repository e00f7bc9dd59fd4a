package free.music.offline.music.apps.audio.songs.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Tells its observers when the screen goes off (argument true, as when the power key is pressed)
 * and when it comes on again (false). It listens from its first use for the life of the app.
 */
public class LockerStateReceiver extends Observable {
    private static LockerStateReceiver instance;

    private LockerStateReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered on the application context so it outlives the caller that first asked for it.
        // It is never unregistered.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setChanged();
                // setChanged must come first or Observable skips the observers. Only SCREEN_OFF
                // gives true; SCREEN_ON, the only other action in the filter, gives false.
                notifyObservers(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
            }
        }, filter);
    }

    public static synchronized LockerStateReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new LockerStateReceiver(context);
        }
        return instance;
    }
}
