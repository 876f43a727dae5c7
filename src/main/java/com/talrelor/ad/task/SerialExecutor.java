/*
 * Keeps a FIFO queue and starts the next task only when the previous one ends, so at most one of
 * its tasks runs at a time.
 */
package com.talrelor.ad.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one after another on AsyncJob.threadPoolExecutor.
 */
final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    private Runnable active;

    @Override
    public synchronized void execute(final Runnable runnable) {
        // The wrapper calls scheduleNext in finally, so a task that throws still lets the queue
        // move on.
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Only a task that arrives while nothing is active starts the chain; later ones wait in
        // the queue.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            AsyncJob.threadPoolExecutor.execute(active);
        }
    }
}
