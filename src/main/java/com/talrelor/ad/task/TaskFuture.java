/*
 * Completes a job's FutureTask: when the work ends, done reads its outcome and hands it to
 * AsyncJob.postResultIfNotInvoked.
 */
package com.talrelor.ad.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Posts the result, or null for a cancelled job, when the worker did not post it itself.
 */
final class TaskFuture extends FutureTask {
    private final AsyncJob job;

    TaskFuture(AsyncJob job, WorkerCallable worker) {
        super(worker);
        this.job = job;
    }

    @Override
    protected void done() {
        Object result = null;
        try {
            result = get();
        } catch (CancellationException e) {
            // a cancelled job hands on null
        } catch (InterruptedException | ExecutionException e) {
            // Any other failure is rethrown unchecked from done, on whichever thread completed the
            // future, and no result is posted.
            throw new RuntimeException("An error occurred while executing doInBackground()", e);
        }
        AsyncJob.postResultIfNotInvoked(job, result);
    }
}
