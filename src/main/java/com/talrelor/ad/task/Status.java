/*
 * Declared in the order a job passes through them.
 */
package com.talrelor.ad.task;

/**
 * A job's life: PENDING until executed, RUNNING until its result is delivered, then FINISHED.
 */
public enum Status {
    PENDING, RUNNING, FINISHED
}
