/*
 * Tests AsyncJob under Robolectric. The background step runs once, on a thread other than the main
 * looper's. The result then comes back to onPostExecute on the main thread. A second execute
 * throws IllegalStateException, both while the job runs and after it has finished. awaitFinished
 * is also used by ProgressTaskTest: it polls the job's status, sleeping so the worker thread can
 * progress and idling the main looper so posted callbacks run.
 */
package com.talrelor.ad.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncJobTest {

    /** Idles the main looper until the job has finished, for five seconds at most. */
    static void awaitFinished(AsyncJob job) throws InterruptedException {
        // 500 rounds of 10 ms make the five-second cap. If the cap is reached it returns quietly,
        // and the test's later assertions fail instead.
        for (int i = 0; i < 500 && job.status != Status.FINISHED; i++) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted messages only when idled, so without this
            // onPostExecute would never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void jobRunsOnceOffTheMainThreadAndPostsItsResultBack() throws Exception {
        // Entries arrive in call order: index 0 comes from doInBackground, index 1 from
        // onPostExecute.
        final List<Thread> threads = new ArrayList<>();
        final List<Object> results = new ArrayList<>();
        AsyncJob job = new AsyncJob() {
            @Override
            protected Object doInBackground() {
                threads.add(Thread.currentThread());
                return "done";
            }

            @Override
            protected void onPostExecute(Object result) {
                threads.add(Thread.currentThread());
                results.add(result);
            }
        };
        job.execute();
        // The first run may still be going here, so a running job must already refuse a second
        // execute.
        assertThrows(IllegalStateException.class, job::execute);
        awaitFinished(job);

        assertEquals(List.of("done"), results);
        assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
        // A finished job cannot be rerun either.
        assertThrows(IllegalStateException.class, job::execute);
    }
}
