/*
 * Turns stored alarm clocks into AlarmManager wake-up broadcasts and holds the shared DAO and one
 * alarm-setting strategy in a lazily created singleton. schedule builds a package-bound broadcast
 * keyed by the alarm id, computes the next trigger time from the hour, minute and weekday list,
 * and passes it to the setter chosen once for the running SDK level. loadAndScheduleAll reads
 * every alarm off the main thread and schedules the enabled ones. insertDefaultAlarm seeds one
 * disabled weekday alarm, gated by preference flags. notifyAlarmChanged posts an AlarmEvent on the
 * event bus for listeners.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.alarm.extra.AlarmEvent;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClockDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {

    private DaoSession daoSession;
    private AlarmClockDao alarmClockDao;
    private AlarmSetter alarmSetter;
    private static AlarmScheduler instance;
    private boolean active;

    /**
     * The setter is picked once here, so the SDK check is not repeated on every schedule call.
     */
    private AlarmScheduler() {
        daoSession = DualDbManager.getInstance().getSession();
        alarmClockDao = daoSession.getAlarmClockDao();
        alarmSetter = createAlarmSetter();
    }

    /**
     * Checks again under the class lock, so concurrent first calls end up sharing one instance.
     */
    public static AlarmScheduler getInstance() {
        if (instance == null) {
            synchronized (AlarmScheduler.class) {
                if (instance == null) {
                    instance = new AlarmScheduler();
                }
            }
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Only alarms switched on are scheduled; disabled ones are skipped and any alarm already
     * booked for them is left as it is.
     */
    public void scheduleAll(Context context, List<AlarmClock> list) {
        for (AlarmClock alarmClock : list) {
            if (alarmClock.isOnOff()) {
                schedule(context, alarmClock);
            }
        }
    }

    /**
     * Android 6.0 and later use setExactAndAllowWhileIdle, so alarms can fire in Doze. Android 4.4
     * and 5.x use setExact. Older versions use plain set, which was already exact before 4.4.
     */
    private AlarmSetter createAlarmSetter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new ExactAlarmSetter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new KitKatAlarmSetter();
        } else {
            return new LegacyAlarmSetter();
        }
    }

    public void schedule(Context context, AlarmClock alarmClock) {
        Intent intent = new Intent("free.music.offline.music.apps.audio.songs.ACTION_ALARM_OPEN");
        // Named for this app, so the manifest receiver gets it (implicit broadcasts do not reach it).
        intent.setPackage(context.getPackageName());
        intent.putExtra("alarm_clock_id", alarmClock.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                alarmClock.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime = computeTriggerTime(alarmClock.getHour(), alarmClock.getMinute(), alarmClock.getWeeks());
        setAlarm(am, triggerTime, pendingIntent);
    }

    /**
     * Public so that snooze can book its own trigger time through the same SDK-specific setter.
     */
    public void setAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent) {
        if (alarmSetter != null) {
            alarmSetter.setAlarm(alarmManager, time, pendingIntent);
        }
    }

    /**
     * The id must be the request code used when the broadcast was scheduled, since matching
     * ignores extras; only that alarm is cancelled.
     */
    public void cancel(Context context, int id) {
        Intent intent = new Intent("free.music.offline.music.apps.audio.songs.ACTION_ALARM_OPEN");
        // Named for this app, so the manifest receiver gets it (implicit broadcasts do not reach it).
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Returns epoch milliseconds for the next firing, with seconds and milliseconds zeroed.
     * Without weekdays it uses today at hour:minute, or tomorrow if that moment is not after now.
     * With weekdays it uses the earliest upcoming matching day.
     */
    public long computeTriggerTime(int hour, int minutes, String weeks) {
        long nowMills = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMills);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long alarmTime = calendar.getTimeInMillis();

        if (TextUtils.isEmpty(weeks)) {
            // Equality counts as passed, so an alarm set for exactly now fires tomorrow rather
            // than immediately.
            if (alarmTime <= nowMills) {
                //when the reset time is less than now time, be ready to next day
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                alarmTime = calendar.getTimeInMillis();
            }
        } else {
            //Take the earliest upcoming time among the listed weekdays
            long sumTime = 0L;
            // Each entry is a Calendar.DAY_OF_WEEK number where Sunday is 1, so "2,3,4,5,6" means
            // Monday through Friday. A non-numeric entry throws NumberFormatException.
            String[] weekArray = weeks.split(",");
            for (String week : weekArray) {
                // Moves the shared calendar to that weekday within its current week; the hour and
                // minute set above carry over to each iteration.
                calendar.set(Calendar.DAY_OF_WEEK, Integer.parseInt(week));
                long weekTime = calendar.getTimeInMillis();

                if (weekTime <= nowMills) {
                    // 7 * 24 * 60 * 60 * 1000 = 604800000 ms, one week, which still fits in an
                    // int. Example: at Wednesday 07:00, an 08:00 alarm on "2,4" gives next Monday
                    // and today 08:00, and the minimum picks today.
                    weekTime = weekTime + 7 * 24 * 60 * 60 * 1000;
                }

                // Zero marks that no weekday has been seen yet, since every real candidate is a
                // positive epoch time.
                if (sumTime == 0L) {
                    sumTime = weekTime;
                } else {
                    sumTime = Math.min(weekTime, sumTime);
                }
            }
            alarmTime = sumTime;
        }

        return alarmTime;
    }

    public void notifyAlarmChanged() {
        AlarmEvent alarmEvent = new AlarmEvent();
        EventBusManager.getInstance().post(alarmEvent);
    }

    /**
     * Runs at most once: the feature must be enabled and not skipped or already inserted. The
     * inserted flag is set before the ring lookup, so a failed lookup is not retried.
     */
    public void insertDefaultAlarm() {
        if (!PreferenceUtils.isDefaultAlarmEnabled()) {
            return;
        }
        if (PreferenceUtils.isDefaultAlarmSkipped()) {
            return;
        }
        if (PreferenceUtils.isDefaultAlarmInserted()) {
            return;
        }

        //Insert a default alarm clock
        PreferenceUtils.setDefaultAlarmInserted();
        RingModel ringModel = PreferenceUtils.getSavedRing();
        if (ringModel == null) {
            ringModel = PreferenceUtils.getDefaultRing();
        }
        if (ringModel == null) {
            return;
        }
        Context context = FreeMusicPlusApplication.getInstance();
        AlarmClock alarmClock = new AlarmClock();
        // Seeded switched off, at 08:00 on Monday to Friday, with a 10-minute snooze and
        // vibration. The ring model's name is the last value written to the ring name, and the
        // label is the get-up string.
        alarmClock.setOnOff(false);
        alarmClock.setHour(8);
        alarmClock.setMinute(0);
        alarmClock.setRingName(context.getString(R.string.alarm_get_up));
        alarmClock.setWeeks("2,3,4,5,6");
        alarmClock.setRingPager(ringModel.getPager());
        alarmClock.setRingUrl(ringModel.getUrl());
        alarmClock.setRingName(ringModel.getName());
        alarmClock.setNap(true);
        alarmClock.setNapInterval(10);
        alarmClock.setIsVideo(ringModel.isVideo());
        alarmClock.setLabel(context.getString(R.string.alarm_get_up));
        alarmClock.setCoverPath(ringModel.getCoverPath());
        alarmClock.setIsLocal(ringModel.isLocal());
        alarmClock.setAlbumId(ringModel.getAlbumId());
        alarmClock.setIsRing(ringModel.isRing());
        alarmClock.setVibrate(true);
        alarmClockDao.insert(alarmClock);
    }

    /**
     * Queries on the IO scheduler and schedules on the main thread. An error reaches the empty
     * onError, so nothing is scheduled and nothing is reported.
     */
    public void loadAndScheduleAll() {
        AlarmDataStore dataStore = new AlarmDataStore(FreeMusicPlusApplication.getInstance());
        dataStore.getAlarms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AlarmClock>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AlarmClock> list) {
                        getInstance().scheduleAll(FreeMusicPlusApplication.getInstance(), list);
                    }
                });
    }

    private interface AlarmSetter {
        void setAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent);
    }

    private final class LegacyAlarmSetter implements AlarmSetter {
        @Override
        public void setAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private final class KitKatAlarmSetter implements AlarmSetter {
        @Override
        public void setAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private final class ExactAlarmSetter implements AlarmSetter {
        @Override
        public void setAlarm(AlarmManager alarmManager, long time, PendingIntent pendingIntent) {
            try {
                // The method is looked up by reflection. If lookup or invocation throws a
                // ReflectiveOperationException, the alarm is still booked with setExact.
                Method setExactAndAllowWhileIdle = alarmManager.getClass().getMethod("setExactAndAllowWhileIdle",
                        int.class, long.class, PendingIntent.class);
                setExactAndAllowWhileIdle.invoke(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } catch (ReflectiveOperationException e) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
    }
}
