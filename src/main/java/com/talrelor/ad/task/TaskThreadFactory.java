/*
 * Names threads AsyncJob #1, AsyncJob #2 and so on; the atomic counter keeps the names unique when
 * threads are created concurrently.
 */
package com.talrelor.ad.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncJob #" + count.getAndIncrement());
    }
}
