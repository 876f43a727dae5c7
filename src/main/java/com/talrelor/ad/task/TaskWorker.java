/*
 * Sets taskInvoked before the work runs, so TaskFuture sees the result as posted and does not post
 * it a second time.
 */
package com.talrelor.ad.task;

/**
 * Runs the job's doInBackground on the pool's thread and posts its result.
 */
final class TaskWorker extends WorkerCallable {
    private final AsyncJob job;

    TaskWorker(AsyncJob job) {
        this.job = job;
    }

    @Override
    public Object call() {
        job.taskInvoked.set(true);
        return job.postResult(job.doInBackground());
    }
}
