/*
 * Stand-in for the telemetry transport's upload job service (JobInfoSchedulerService): there is
 * nothing to upload, so every job finishes at once. f is the shrinker's static marker field.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int f;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
