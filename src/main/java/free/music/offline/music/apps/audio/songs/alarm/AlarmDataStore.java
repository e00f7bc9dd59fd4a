/*
 * Wraps reads and writes of stored alarm clocks in RxJava Observables that run against the DAO
 * from the shared database session. Nothing runs when a method is called. The database work
 * happens each time a returned Observable is subscribed, on whatever thread the caller picks with
 * subscribeOn. The list query emits the list it reads. Insert, delete and update each emit an
 * empty string and then complete, as a bare done signal.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClockDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;

import java.util.List;

public class AlarmDataStore implements AlarmContract.Model {

    private Context context;
    private DaoSession daoSession;
    private AlarmClockDao alarmClockDao;

    public AlarmDataStore(Context context) {
        this.context = context;
        // The session and DAO are fetched once here, so every Observable this instance returns
        // shares the same DAO.
        daoSession = DualDbManager.getInstance().getSession();
        alarmClockDao = daoSession.getAlarmClockDao();
    }

    @Override
    public Observable<List<AlarmClock>> getAlarms() {
        return Observable.create(new Observable.OnSubscribe<List<AlarmClock>>() {
            @Override
            public void call(Subscriber<? super List<AlarmClock>> subscriber) {
                // Emits every stored alarm in a single list; with no rows the list is empty, not
                // null.
                subscriber.onNext(alarmClockDao.queryBuilder().list());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> saveAlarm(AlarmClock alarmClock) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                alarmClockDao.insert(alarmClock);
                // The value carries no data; subscribers only learn that the insert returned
                // without throwing.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> deleteAlarm(AlarmClock alarmClock) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                alarmClockDao.delete(alarmClock);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> updateAlarm(AlarmClock alarmClock) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                alarmClockDao.update(alarmClock);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
    }
}
