package free.music.offline.music.apps.audio.songs.alarm;

import android.content.Context;

import f.f_2;
import f.l;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClockDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;

import java.util.List;

/**
 * Alarm storage built on the shared DualDbManager session. Each method wraps exactly one
 * AlarmClockDao call.
 */
public class AlarmDataStore implements AlarmContract.Model {

    private Context context;
    private DaoSession daoSession;
    private AlarmClockDao alarmClockDao;

    public AlarmDataStore(Context context) {
        this.context = context;
        // The session comes from the DualDbManager singleton, so every store works against the
        // same DAO.
        daoSession = DualDbManager.getInstance().getSession();
        alarmClockDao = daoSession.getAlarmClockDao();
    }

    @Override
    public f_2<List<AlarmClock>> getAlarms() {
        return f_2.a(new f_2.a_2<List<AlarmClock>>() {
            @Override
            public void call(l<? super List<AlarmClock>> subscriber) {
                // Reads every stored alarm, switched-off ones included, with no filter or
                // ordering.
                subscriber.a(alarmClockDao.queryBuilder().list());
                subscriber.t_();
            }
        });
    }

    @Override
    public f_2<Object> saveAlarm(AlarmClock alarmClock) {
        return f_2.a(new f_2.a_2<Object>() {
            @Override
            public void call(l<? super Object> subscriber) {
                // Insert, delete and update report nothing back beyond completing.
                alarmClockDao.insert(alarmClock);
                subscriber.a("");
                subscriber.t_();
            }
        });
    }

    @Override
    public f_2<Object> deleteAlarm(AlarmClock alarmClock) {
        return f_2.a(new f_2.a_2<Object>() {
            @Override
            public void call(l<? super Object> subscriber) {
                alarmClockDao.delete(alarmClock);
                subscriber.a("");
                subscriber.t_();
            }
        });
    }

    @Override
    public f_2<Object> updateAlarm(AlarmClock alarmClock) {
        return f_2.a(new f_2.a_2<Object>() {
            @Override
            public void call(l<? super Object> subscriber) {
                alarmClockDao.update(alarmClock);
                subscriber.a("");
                subscriber.t_();
            }
        });
    }
}
