package free.music.offline.music.apps.audio.songs.alarm;

import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;

import rx.Observable;

import java.util.List;

/**
 * Contract of the alarm list: where alarms are stored.
 */
public interface AlarmContract {

    interface Model {
        Observable<List<AlarmClock>> getAlarms();

        Observable<Object> saveAlarm(AlarmClock alarmClock);

        Observable<Object> deleteAlarm(AlarmClock alarmClock);

        Observable<Object> updateAlarm(AlarmClock alarmClock);
    }
}
