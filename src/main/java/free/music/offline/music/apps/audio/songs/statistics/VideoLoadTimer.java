/*
 * Measures how long an online video takes to load and reports the time, in whole seconds, as an
 * analytics label. startTiming records the start time and keeps the track as pending only if it is
 * a video that is not downloaded; finishTiming reports only when given that same object and then
 * clears it. A single start therefore leads to at most one report.
 */
package free.music.offline.music.apps.audio.songs.statistics;

import android.content.Context;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;

/**
 * 视频耗时统计
 */
public class VideoLoadTimer {
    private static VideoLoadTimer instance;
    private Context context = FreeMusicPlusApplication.getInstance();

    private long startTime;
    private Music pendingMusic;

    /**
     * Labels are indexed by whole seconds; this initializer reads context, so it must stay after
     * the context field.
     */
    private final String[] loadTimeLabels = context.getResources().getStringArray(R.array.video_loading_time);

    public static VideoLoadTimer getInstance() {
        if (instance == null) {
            synchronized (VideoLoadTimer.class) {
                if (instance == null) {
                    instance = new VideoLoadTimer();
                }
            }
        }

        return instance;
    }

    private VideoLoadTimer() {
    }

    /**
     * The start time is reset on every call, even when the track does not qualify to become
     * pending.
     */
    public void startTiming(Music music) {
        startTime = System.currentTimeMillis();
        if (music != null && music.getMusicType() == Music.MusicType.VIDEO && !music.isDownloaded(context)) {
            pendingMusic = music;
        }
    }

    // 记录耗时
    public void finishTiming(Music music) {
        // A reference comparison, so only the same Music object passed to startTiming is reported.
        if (pendingMusic != music) {
            return;
        }

        // E.g. 2,700 ms gives 2.7 s, floored to index 2; a time beyond the last label is clamped
        // to the last index.
        float second = (System.currentTimeMillis() - startTime) * 1.0f / 1000;
        int intSecond = (int) Math.floor(second);
        if (intSecond >= loadTimeLabels.length) {
            intSecond = loadTimeLabels.length - 1;
        }

        if (intSecond <= 0) {
            intSecond = 0;
        }
        EventTracker.trackKeyValue(context,"视频加载时长", "点击入口",  loadTimeLabels[intSecond]);

        pendingMusic = null;
    }
}
