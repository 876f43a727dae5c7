/*
 * Checks UpdateSplashCore with the splash adapter. A served splash is shown in a dialog, counts a
 * click and ends once with playEnd. A splash that is not served ends with ErrorPlayEnd, and either
 * way the activity finishes. The anonymous core records success and end reports in order before
 * the normal handling runs.
 */
package com.obteto.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.obteto.update.adp.sdk.AdChinaSplashAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.splash.UpdateSplashCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> reports = new ArrayList<>();
    /**
     * Built per test instance with ad type 128, and never set as content.
     */
    private final UpdateSplashCore splashCore = new UpdateSplashCore(activity, new UpdateConfigCenter(128, 0)) {
        @Override
        public void requestAdSuccess(ViewGroup view, int type) {
            reports.add("success " + type);
            super.requestAdSuccess(view, type);
        }

        @Override
        public void playEnd() {
            reports.add("playEnd");
            super.playEnd();
        }

        @Override
        public void ErrorPlayEnd() {
            reports.add("ErrorPlayEnd");
            super.ErrorPlayEnd();
        }
    };

    @Test
    public void servedSplashIsShownCountedAndEndsOnce() {
        Ration ration = new Ration("splash", false);
        splashCore.startAdapter(new AdChinaSplashAdapter(splashCore, ration));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click is counted straight from performClick, without idling.
        assertEquals(1, splashCore.getClickCount(ration));
        // So far only the success is recorded; play has not ended yet.
        assertEquals(Collections.singletonList("success 21"), reports);

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing ends play exactly once, and endSplash then finishes the activity.
        assertEquals(Arrays.asList("success 21", "playEnd"), reports);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashNotServedEndsInError() {
        splashCore.startAdapter(new AdChinaSplashAdapter(splashCore, new Ration("", false)));
        shadowOf(Looper.getMainLooper()).idle();

        // No success comes before the error end, and the activity still finishes.
        assertEquals(Arrays.asList("ErrorPlayEnd"), reports);
        assertTrue(activity.isFinishing());
    }
}
