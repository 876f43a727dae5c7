/*
 * Public fields with no checks; a parser fills them in and sets the object as a Message's obj.
 */
package com.talrelor.ad.task;

/**
 * What a ProgressTask sends its resultHandler: the task, a status code and its text.
 */
public class ResultData {
    public ProgressTask task;
    public int code;
    public String message;
}
