package com.talrelor.ad.task;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    private ResultHandler() {
    }

    ResultHandler(byte ignored) {
        this();
    }

    /**
     * what 1 delivers data[0] to finish. what 2 calls onPublish and ignores the data. Any other
     * code is ignored.
     */
    public final void handleMessage(Message msg) {
        TaskMessage localTaskMessage = (TaskMessage) msg.obj;
        switch (msg.what) {
            case 1: // 返回结果
                AsyncJob.finish(localTaskMessage.task, localTaskMessage.data[0]);
                return;
            case 2:
                AsyncJob localAsyncTask2 = localTaskMessage.task;
                Object[] arrayOfObject = localTaskMessage.data;
                AsyncJob.onPublish();
                return;
        }
    }
}
