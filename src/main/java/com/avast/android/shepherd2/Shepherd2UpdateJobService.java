/*
 * Schedules and runs the two JobScheduler jobs that trigger config downloads: a regular job timed
 * from the next update time, and a fallback job one hour out. Each scheduling call cancels its own
 * job id first, so there is at most one pending job of each kind. When either job runs, onStartJob
 * only enqueues Shepherd2DownloadService. It forces the update for the fallback job and not for
 * the regular one, and the download itself runs in that service.
 */
package com.avast.android.shepherd2;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.avast.android.antitrack.core.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

// job ids: 3480742 is the regular update job, 3480743 the fallback update job
public class Shepherd2UpdateJobService extends JobService {
    public static void cancelUpdateJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A missing JobScheduler service is skipped silently here, whereas scheduleJob logs it.
        if (jobScheduler != null) {
            jobScheduler.cancel(3480742);
        }
    }

    public static void cancelFallbackJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(3480743);
        }
    }

    public static void scheduleUpdate(Context context, long nextUpdateTime) {
        cancelUpdateJob(context);
        long nextDelay = nextUpdateTime - System.currentTimeMillis();
        // An update time that has already passed gives a negative delay, which is replaced by one
        // hour. For example, a time five minutes ago gives -300000 ms, which becomes 3600000 ms. A
        // delay of exactly zero is kept.
        if (nextDelay < 0) {
            nextDelay = TimeUnit.HOURS.toMillis(1);
        }
        scheduleJob(context, 3480742, nextDelay);
        LogHelper.writer.info("Next update time scheduled to occur soonest at " +
                SimpleDateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() + nextDelay)));
    }

    public static void scheduleFallback(Context context) {
        cancelFallbackJob(context);
        long nextDelay = TimeUnit.HOURS.toMillis(1);
        scheduleJob(context, 3480743, nextDelay);
        LogHelper.writer.info("Fallback update attempt scheduled to occur soonest after " +
                SimpleDateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() + nextDelay)));
    }

    public static void scheduleJob(Context context, int jobId, long minimumLatencyMillis) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            LogHelper.writer.error("Failed to schedule job");
            return;
        }

        // Any network type is required, so the job waits for some connection; the minimum latency
        // delays the earliest start without setting a deadline.
        JobInfo jobInfo = new JobInfo.Builder(jobId, new ComponentName(context, Shepherd2UpdateJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(minimumLatencyMillis)
                .build();

        try {
            jobScheduler.schedule(jobInfo);
        } catch (IllegalStateException e) {
            // A message containing this text marks JobScheduler's limit on pending jobs per app,
            // so the app's pending jobs are listed in the log to show what fills the quota.
            if (e.getMessage() != null && e.getMessage().contains("Apps may not schedule more than")) {
                List<JobInfo> allJobs = jobScheduler.getAllPendingJobs();
                StringBuilder message = new StringBuilder();
                message.append("Pending jobs: [");
                boolean isFirst = true;
                // Builds a comma-separated list with each job's toString in quotes, such as
                // ["job1","job2"]; isFirst keeps a comma off the first entry.
                for (JobInfo job : allJobs) {
                    if (!isFirst) {
                        message.append(',');
                    } else {
                        isFirst = false;
                    }
                    message.append('"').append(job.toString()).append('"');
                }
                message.append(']');

                // Inserting at index 0 puts the prefix in front of the list built above.
                message.replace(0, 0, "Failed to schedule jog: ");

                LogHelper.writer.exception(e, message.toString());
            } else {
                LogHelper.writer.exception(e, "Failed to schedule job");
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // The fallback job forces a download, while the regular job lets the client decide whether
        // one is due.
        boolean isFallback = 3480743 == params.getJobId();
        Shepherd2DownloadService.enqueueDownload(getApplicationContext(), isFallback);

        // we don't need any thread since we only enqueue download
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false; // we don't need to listen to stop event
    }

}
