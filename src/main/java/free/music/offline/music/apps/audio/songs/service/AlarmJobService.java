/*
 * Handles two scheduled jobs by id. Job 1 schedules itself again and starts PlayService if it is
 * not running. Job 2 sends a notification broadcast within this app. onStartJob returns false, so
 * the job counts as finished when the method returns. onStopJob returns false, so a stopped job is
 * not retried.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.util.ServiceUtils;

import java.util.concurrent.TimeUnit;

public class AlarmJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        switch (params.getJobId()) {
            case 1:
                // Scheduling job 1 from inside job 1 forms a repeating chain.
                scheduleAlarmJob();
                if(!ServiceUtils.isServiceRunning(this, PlayService.class)){
                    PlayService.launch(this, null);
                }
                break;
            case 2:
               sendNotificationBroadcast();
                break;
        }
        return false;
    }


    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private void scheduleAlarmJob(){
        JobScheduler jobscheduler = (JobScheduler) getApplicationContext().getSystemService(JOB_SCHEDULER_SERVICE);

        JobInfo.Builder alarmJob = new JobInfo.Builder(1,new ComponentName(FreeMusicPlusApplication.getInstance().getApplicationContext(), AlarmJobService.class));
        // 25 * 60 * 1000 = 1,500,000 ms, so runs are at least 25 minutes apart. The deadline
        // below, 1,800,000 ms, makes the job run by 30 minutes even if the network constraint is
        // unmet. toMillis on MILLISECONDS returns the value unchanged.
        alarmJob.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(25 * 60 * 1000));
        alarmJob.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(30 * 60 * 1000));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alarmJob.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);
        }
        if (jobscheduler != null) {
            // Scheduling again with id 1 replaces any pending job with that id.
            jobscheduler.schedule(alarmJob.build());
        }
    }

    private void sendNotificationBroadcast(){
        // Sent to this app only, so the manifest's AlarmReceiver still gets it on O and later.
        sendBroadcast(new Intent("free.music.offline.music.apps.audio.songs.Notification").setPackage(getPackageName()));
    }
}
