/*
 * Keeps one database row per day with play counters and reports them as analytics events, along
 * with a loyal-user check kept in preferences. Each database method looks up the row whose date
 * equals today's midnight and does its work inside an Rx map on the io scheduler, so the caller
 * returns at once and SimpleSubscriber receives the result. The two record methods either increase
 * a counter or create today's row, and reportPlaySummary reads both counters and sends them as
 * count ranges.
 */
package free.music.offline.music.apps.audio.songs.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.AdStatisticsManager;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Statistic;
import free.music.offline.music.apps.audio.songs.dao.entity.StatisticDao;
import free.music.offline.music.apps.audio.songs.locker.util.DateUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayStatistics {

    public static void recordTotalPlay() {
        StatisticDao statisticDao = DualDbManager.getInstance().getSession().getStatisticDao();
        // Matching is by exact equality with today's midnight, so a row stored under any other
        // timestamp is not found.
        statisticDao.queryBuilder().where(StatisticDao.Properties.Date.eq(TimeUtils.getTodayMidnight())).rx().list()
                .map(new Func1<List<Statistic>, Object>() {
                    @Override
                    public Object call(List<Statistic> statistics) {
                        // If several rows share today's date, only the first returned is updated.
                        if (statistics != null && statistics.size() > 0) {
                            Statistic statistic = statistics.get(0);
                            statistic.setTotalPlayCount(statistic.getTotalPlayCount() + 1L);
                            statisticDao.update(statistic);
                        } else {
                            // When today has no row yet, one is inserted with both counters at 0
                            // rather than incremented.
                            Statistic statistic = new Statistic(null, TimeUtils.getTodayMidnight(), 0L, 0L);
                            statisticDao.insert(statistic);
                        }
                        // The mapped value is unused; the map exists to run the read-modify-write
                        // on the io thread.
                        return null;
                    }

                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber());
    }

    public static void recordCompletePlay() {
        StatisticDao statisticDao = DualDbManager.getInstance().getSession().getStatisticDao();

        statisticDao.queryBuilder().where(StatisticDao.Properties.Date.eq(TimeUtils.getTodayMidnight())).rx().list()
                .map(new Func1<List<Statistic>, Object>() {
                    @Override
                    public Object call(List<Statistic> statistics) {
                        if (statistics != null && statistics.size() > 0) {
                            Statistic statistic = statistics.get(0);
                            statistic.setCompletePlayCount(statistic.getCompletePlayCount() + 1L);
                            statisticDao.update(statistic);
                        } else {
                            Statistic statistic = new Statistic(null, TimeUtils.getTodayMidnight(), 0L, 0L);
                            statisticDao.insert(statistic);
                        }
                        return null;
                    }

                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber());
    }

    public static void reportPlaySummary(Context context) {
        StatisticDao statisticDao = DualDbManager.getInstance().getSession().getStatisticDao();

        statisticDao.queryBuilder().where(StatisticDao.Properties.Date.eq(TimeUtils.getTodayMidnight())).rx().list()
                .map(new Func1<List<Statistic>, Object>() {
                    @Override
                    public Object call(List<Statistic> statistics) {
                        if (statistics != null && statistics.size() > 0) {
                            Statistic statistic = statistics.get(0);
                            long totalCount = statistic.getTotalPlayCount();
                            long completeCount = statistic.getCompletePlayCount();
                            // A counter of zero sends no event, so an empty day reports nothing.
                            if (totalCount > 0) {
                                EventTracker.trackKeyValue(context, "听歌总计", "点击入口", playCountBucket(totalCount));
                            }

                            if (completeCount > 0) {
                                EventTracker.trackKeyValue(context, "完整听歌", "点击入口", playCountBucket(completeCount));
                            }
                        }

                        return null;
                    }

                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber());
    }

    /**
     * Maps a count to a label range, e.g. 2 gives "1-2首", 7 gives "6-10首" and 11 gives "10首以上";
     * callers only pass counts above zero.
     */
    private static String playCountBucket(long count) {
        if (count <= 2) {
            return "1-2首";
        }

        if (count <= 5) {
            return "3-5首";
        }

        if (count <= 10) {
            return "6-10首";
        }

        return "10首以上";
    }

    // Remembers up to five distinct days of use and reports once the fifth is reached
    public static void checkLoyalUser(Context context) {
        // The days are stored as a JSON list under "LOYAL_USER"; an empty string means none have
        // been recorded yet.
        String dateListStr = PreferenceUtils.getString("LOYAL_USER", "");
        Gson gson = new Gson();
        ArrayList<Date> dateArrayList = null;
        if (!TextUtils.isEmpty(dateListStr)) {
            dateArrayList = gson.fromJson(dateListStr, new TypeToken<ArrayList<Date>>() {
            }.getType());
        }

        if (dateArrayList == null) {
            dateArrayList = new ArrayList<>();
        }

        // Once five days are stored, the method returns at once, so the list stops growing and the
        // event is never sent again.
        if (dateArrayList.size() >= 5) {
            return;
        }

        Date currentDate = new Date(System.currentTimeMillis());
        // A second call on a day already in the list returns without saving anything; the
        // comparison uses DateUtils.isSameDate, not the exact timestamp.
        if (dateArrayList.size() > 0) {
            for (Date date : dateArrayList) {
                if (DateUtils.isSameDate(currentDate, date)) {
                    return;
                }
            }
            dateArrayList.add(currentDate);
        } else {
            dateArrayList.add(currentDate);
        }

        if (dateArrayList.size() == 5) {
            AdStatisticsManager.trackKeyValue(context, "忠实用户", "点击入口", "忠实用户");
        }

        // Saved after the event check so the next call sees today and returns early on the same
        // day.
        dateListStr = gson.toJson(dateArrayList);
        PreferenceUtils.putString("LOYAL_USER", dateListStr);
    }
}
