/*
 * Moves progress-dialog changes onto the looper of the thread that creates this handler, through
 * static methods on ProgressTask.
 */
package com.talrelor.ad.task;

import android.os.Handler;
import android.os.Message;

/**
 * what 0 shows the task's progress dialog, what 1 dismisses it.
 */
final class ProgressDialogHandler extends Handler {
    private final ProgressTask task;

    ProgressDialogHandler(ProgressTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 0:
                ProgressTask.showProgressDialog(task);
                break;
            case 1:
                ProgressTask.dismissProgressDialog(task);
                break;
        }
    }
}
