/*
 * A raw Callable; subclasses such as TaskWorker supply call.
 */
package com.talrelor.ad.task;

import java.util.concurrent.Callable;

/**
 * The work of a job, with the params that AsyncJob.execute hands it.
 */
abstract class WorkerCallable implements Callable {
    Object[] params;
}
