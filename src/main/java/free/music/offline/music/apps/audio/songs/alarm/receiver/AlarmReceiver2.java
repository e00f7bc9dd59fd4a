package free.music.offline.music.apps.audio.songs.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Tells its observers when an alarm goes off (the ACTION_ALARM_OPEN broadcast that AlarmScheduler
 * arms), with the alarm id as the argument, so a ringing alarm screen can snooze. It listens from
 * its first use for the life of the app.
 */
public class AlarmReceiver2 extends Observable {
    public static final String ACTION_ALARM_OPEN = "free.music.offline.music.apps.audio.songs.ACTION_ALARM_OPEN";

    private static AlarmReceiver2 instance;

    private AlarmReceiver2(Context context) {
        // The receiver object is not kept, so nothing can unregister it. It stays registered for
        // the life of the process, apart from the context that first asked.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // java.util.Observable notifies nobody unless setChanged is called first.
                setChanged();
                // Observers get the id boxed as a Long, or -1 when the extra is missing.
                notifyObservers(intent.getLongExtra("alarm_clock_id", -1L));
            }
        }, new IntentFilter(ACTION_ALARM_OPEN));
    }

    /**
     * Synchronized so that two first callers cannot register two receivers.
     */
    public static synchronized AlarmReceiver2 getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmReceiver2(context);
        }
        return instance;
    }
}
