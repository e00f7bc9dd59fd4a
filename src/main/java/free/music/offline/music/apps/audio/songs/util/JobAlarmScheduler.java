/*
 * Schedules a one-off JobScheduler job for AlarmJobService near a wall-clock time. It replaces any
 * earlier job with the fixed id 2, which cancelJob also uses.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.service.AlarmJobService;

public class JobAlarmScheduler {
    public static void scheduleAlarmJob(Context context, long alarmTime) {
        JobScheduler jobScheduler =
                (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        cancelJob(jobScheduler);
        JobInfo.Builder builder =
                new JobInfo.Builder(2, new ComponentName(FreeMusicPlusApplication.getInstance().getApplicationContext(), AlarmJobService.class));

        // Delay and deadline are computed from the current time, so the job runs between alarmTime
        // and one second later. For example, an alarmTime 60 000 ms ahead gives a 60 000 ms
        // latency and a 61 000 ms deadline.
        builder.setMinimumLatency(alarmTime - System.currentTimeMillis());
        builder.setOverrideDeadline(alarmTime - System.currentTimeMillis() + 1000L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);
        }
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    public static void cancelJob(JobScheduler jobScheduler) {
        jobScheduler.cancel(2);
    }
}
