package free.music.offline.music.apps.audio.songs.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.alarm.AlarmActivity;
import free.music.offline.music.apps.audio.songs.alarm.AlarmScheduler;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;

/**
 * Receives the ACTION_ALARM_OPEN broadcast AlarmScheduler arms and opens the ringing screen. A
 * repeating alarm is armed again for its next day; a one-time alarm is switched off (a snooze
 * re-arms it by itself).
 */
public class AlarmOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra the id is -1. When no alarm is stored under the id, load gives null
        // and the broadcast is dropped.
        long id = intent.getLongExtra("alarm_clock_id", -1L);
        AlarmClock alarmClock = DualDbManager.getInstance().getSession().getAlarmClockDao().load(id);
        if (alarmClock == null) {
            return;
        }
        // No week days marks a one-time alarm. It is switched off and saved before the change is
        // announced, so listeners read the new state. A repeating alarm is armed again instead.
        if (TextUtils.isEmpty(alarmClock.getWeeks())) {
            alarmClock.setOnOff(false);
            DualDbManager.getInstance().getSession().getAlarmClockDao().update(alarmClock);
            AlarmScheduler.getInstance().notifyAlarmChanged();
        } else {
            AlarmScheduler.getInstance().schedule(context, alarmClock);
        }
        // The ringing screen opens in both cases, after the stored state is updated.
        AlarmActivity.start(context, id);
    }
}
