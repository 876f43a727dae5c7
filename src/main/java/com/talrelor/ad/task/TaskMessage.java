/*
 * An immutable pair; varargs let a caller pass any number of values, which are stored as one
 * array.
 */
package com.talrelor.ad.task;

/**
 * What ResultHandler gets: the job and its data.
 */
final class TaskMessage {
    final AsyncJob task;
    final Object[] data;

    TaskMessage(AsyncJob task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
