/*
 * A one-shot background job. execute marks it RUNNING, runs onPreExecute on the calling thread,
 * stores the params in the worker and submits a FutureTask wrapping that worker to the shared
 * default executor. The result goes through postResult to the shared ResultHandler, whose finish
 * call runs onPostExecute unless the job was cancelled, then marks it FINISHED. Status only moves
 * PENDING, RUNNING, FINISHED, so each instance runs once. Three executors are built statically on
 * one thread factory, and the serial one is the default.
 */
package com.talrelor.ad.task;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncJob {
    private static final int CORE_POOL_SIZE = 5;
    private static final int KEEP_ALIVE = 1;
    static final int MESSAGE_POST_RESULT = 1;
    private static volatile Executor defaultExecutor;
    private static final ResultHandler handler;
    public static final Executor fixedExecutor;
    public static final Executor serialExecutor;
    public static final Executor threadPoolExecutor;
    private static final ThreadFactory threadFactory;
    private static final BlockingQueue workQueue;
    private static int[] statusOrdinals;
    private final FutureTask future;
    final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    volatile Status status = Status.PENDING;
    private final WorkerCallable worker;

    static {
        threadFactory = new TaskThreadFactory();
        // With at most 10 waiting tasks, the pool grows to 128 threads when the queue is full.
        // Past that, DiscardOldestPolicy drops the oldest queued task, so a submitted job can be
        // lost without any error.
        workQueue = new LinkedBlockingQueue<Runnable>(10);
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, 128, KEEP_ALIVE, TimeUnit.SECONDS,
                workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Below Honeycomb a single-thread executor on the shared factory is used instead.
        serialExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new SerialExecutor() : Executors
                .newSingleThreadExecutor(threadFactory);
        // Integer division gives 5 / 2 = 2 threads.
        fixedExecutor = Executors.newFixedThreadPool(
                CORE_POOL_SIZE / 2, threadFactory);
        handler = new ResultHandler();
        // execute always submits to defaultExecutor; the field is volatile so every thread sees
        // its current value.
        defaultExecutor = serialExecutor;
    }

    /**
     * Each instance gets its own worker and future, both bound to this job.
     */
    public AsyncJob() {
        worker = new TaskWorker(this);

        future = new TaskFuture(this, worker);
    }

    /**
     * Reached through ResultHandler. A cancelled job skips onPostExecute but is still marked
     * FINISHED.
     */
    static void finish(AsyncJob job, Object result) {
        // 判断任务是否取消
        if (!job.cancelled.get()) {
            job.onPostExecute(result);
        }
        job.status = Status.FINISHED;
    }

    /**
     * Posts only while taskInvoked is false, so a job whose flag is already set does not get a
     * second posted result.
     */
    static void postResultIfNotInvoked(AsyncJob job, Object result) {
        if (!job.taskInvoked.get()) {
            job.postResult(result);
        }
    }

    /**
     * Lazily builds a table from Status ordinals to fixed codes: PENDING 1, RUNNING 2, FINISHED 3.
     * Concurrent builds yield identical tables.
     */
    private static int[] getStatusOrdinals() {
        if (statusOrdinals != null) {
            return statusOrdinals;
        }
        int[] ordinals = new int[Status.values().length];
        try {
            ordinals[Status.FINISHED.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[Status.PENDING.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[Status.RUNNING.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        statusOrdinals = ordinals;
        return statusOrdinals;
    }

    /**
     * Only a PENDING job runs: RUNNING maps to code 2 and FINISHED to code 3, and both throw.
     * Status is set before onPreExecute, so a second call made from inside onPreExecute also
     * throws.
     */
    public final AsyncJob execute(Object... params) {
        // 线程是否正在运行
        if (this.status != Status.PENDING) {
            switch (getStatusOrdinals()[this.status.ordinal()]) {
                case 2: // 正在运行
                    throw new IllegalStateException(
                            "Cannot execute task: the task is already running.");
                case 3: // 已经完成
                    throw new IllegalStateException(
                            "Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // 设置任务为运行态
        this.status = Status.RUNNING;
        // 执行任务准备
        onPreExecute();
        // 任务参数设置
        this.worker.params = params;

        // 执行任务
        defaultExecutor.execute(future);
        return this;
    }

    protected abstract Object doInBackground();

    final Object postResult(Object o) {
        // Sends the job and value as a TaskMessage with what = MESSAGE_POST_RESULT, which
        // ResultHandler passes to finish. Returns o unchanged.
        handler.obtainMessage(MESSAGE_POST_RESULT, new TaskMessage(this, o)).sendToTarget();
        return o;
    }

    /**
     * Called by ResultHandler for message code 2; does nothing.
     */
    protected static void onPublish() {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onPreExecute() {
    }
}
