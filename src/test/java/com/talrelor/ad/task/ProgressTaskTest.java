/*
 * Tests ProgressTask under Robolectric. The task's doWork blocks on a latch, so the progress
 * dialog can be checked while the work is still running and again after it ends. The handleResult
 * test feeds in three status and body pairs and collects what reaches the result handler on the
 * main looper. Each message must carry the task's messageType as its what, and a ResultData
 * pointing back at the task with the expected code and text. The subclass's parseResponse stands
 * for a successful parse: it sets code 200, takes the JSON "name" field as the message, and sends
 * the message itself.
 */
package com.talrelor.ad.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTaskTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Message> messages = new ArrayList<>();
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Android recycles a message once handleMessage returns, clearing its what and obj, so
            // a copy is kept for the assertions.
            messages.add(Message.obtain(msg));
        }
    };
    /**
     * Holds doWork open until the test counts it down, which keeps the dialog up for the first
     * check.
     */
    private final CountDownLatch workMayEnd = new CountDownLatch(1);
    private final ProgressTask task = new ProgressTask(activity, resultHandler) {
        {
            // Set in an instance initializer; each received message's what is checked against this
            // 7.
            messageType = 7;
        }

        @Override
        protected Integer doWork() {
            try {
                workMayEnd.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the work still ends with 0.
                Thread.currentThread().interrupt();
            }
            return 0;
        }

        @Override
        protected void parseResponse(Message msg, ResultData resultData, String responseBody)
                throws JSONException {
            resultData.code = 200;
            resultData.message = new JSONObject(responseBody).getString("name");
            msg.obj = resultData;
            // Sends through the same handler the test collects from, so a successful parse shows
            // up as one message.
            resultHandler.sendMessage(msg);
        }
    };

    @Test
    public void progressDialogIsShownDuringTheWorkAndDismissedAfter() throws Exception {
        task.execute();
        // Runs any main-looper work the task queued, so the dialog can already be showing when it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.progressDialog.isShowing());

        // Lets doWork return, so the job can finish and dismiss the dialog.
        workMayEnd.countDown();
        AsyncJobTest.awaitFinished(task);
        assertFalse(task.progressDialog.isShowing());
    }

    @Test
    public void handleResultSendsTheResultForEachStatus() {
        // Status 101 with no body must give code 101 and the network error text. Status 100 with
        // valid JSON goes through parseResponse, giving 200 and "ball". Status 100 with a body
        // that is not JSON makes parseResponse throw JSONException, and must give code 102 and the
        // system failure text.
        task.handleResult(101, null, null);
        task.handleResult(100, null, "{\"name\":\"ball\"}");
        task.handleResult(100, null, "not json");
        // The messages are delivered by the main-looper handler, so nothing is collected until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, messages.size());
        int[] codes = {101, 200, 102};
        String[] texts = {"您的网络出错啦！请检查网络是否连通", "ball", "系统返回失败，请您稍后再试。"};
        for (int i = 0; i < 3; i++) {
            ResultData data = (ResultData) messages.get(i).obj;
            assertEquals(7, messages.get(i).what);
            assertSame(task, data.task);
            assertEquals(codes[i], data.code);
            assertEquals(texts[i], data.message);
        }
    }
}
