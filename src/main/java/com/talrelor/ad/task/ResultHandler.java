/*
 * Handles AsyncJob messages on the thread of the Looper it is bound to. Code 1
 * (MESSAGE_POST_RESULT) finishes the job with the first data element, code 2 calls the onPublish
 * hook, and other codes are ignored.
 */
package com.talrelor.ad.task;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    public final void handleMessage(Message msg) {
        TaskMessage taskMessage = (TaskMessage) msg.obj;
        switch (msg.what) {
            case AsyncJob.MESSAGE_POST_RESULT: // 返回结果
                AsyncJob.finish(taskMessage.task, taskMessage.data[0]);
                return;
            case 2:
                AsyncJob.onPublish();
                return;
        }
    }
}
