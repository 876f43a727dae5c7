/*
 * Checks the full-screen adapters through UpdateLayout. A null-view success makes the layout show
 * a dialog, a click inside that dialog is counted, and a dismissal reaches the close listener. The
 * shared closed list collects each close flag through a method reference.
 */
package com.obteto.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.adp.sdk.AdChinaInterstitalAdapter;
import com.obteto.update.adp.sdk.YoumiInterstitialAdapter;
import com.obteto.update.model.obj.Ration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private static final String YOUMI_KEY = "{\"AppID\":\"a\",\"AppSecret\":\"s\"}";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by every run in a test, so the loop below clears it on each pass.
     */
    private final List<Boolean> closed = new ArrayList<>();

    private RecordingLayout run(int adType, Ration ration, boolean youmi) {
        return run(activity, adType, ration, youmi);
    }

    private RecordingLayout run(Activity activity, int adType, Ration ration, boolean youmi) {
        RecordingLayout layout = new RecordingLayout(activity, adType, 0, false);
        UpdateAdapter adapter = youmi ? new YoumiInterstitialAdapter(layout, ration)
                : new AdChinaInterstitalAdapter(layout, ration);
        // closed::add fits the listener's single method and records each flag as passed.
        adapter.setAdsMogoInterstitialCloseedListener(closed::add);
        layout.startAdapter(adapter);
        // One idle runs the request and the show; the clock does not move, so no timer runs out.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    @Test
    public void adChinaInterstitialAndVideoAreShownCountedAndClosed() {
        // 128 asks for an interstitial and 8 for a video, so both show paths in requestAdSuccess
        // are covered.
        for (int adType : new int[] {128, 8}) {
            closed.clear();
            Ration ration = new Ration("space", false);
            RecordingLayout layout = run(adType, ration, false);
            // Type 0 is what sendInterstitialRequestResult reports for a ready ad.
            assertEquals(Collections.singletonList("success 0"), layout.reports);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            // After the click on the dialog's content, idling lets the count reach the layout.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, layout.getClickCount(ration));

            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            // Dismissing produces exactly one close report, with flag false.
            assertEquals(Collections.singletonList(false), closed);
        }
    }

    @Test
    public void adChinaFailsWhenNotServedOrOfAnotherType() {
        assertEquals(Collections.singletonList("fail"), run(128, new Ration("", false), false).reports);
        assertEquals(Collections.singletonList("fail"), run(8, new Ration("", false), false).reports);
        // Ad type 2 asks for a banner, which this adapter fails.
        assertEquals(Collections.singletonList("fail"), run(2, new Ration("space", false), false).reports);
        Activity noLocation = Robolectric.buildActivity(RecordingLayout.NoLocationActivity.class).setup().get();
        // Without location access the setup fails, and this is reported as one fail.
        assertEquals(Collections.singletonList("fail"), run(noLocation, 128, new Ration("space", false), false).reports);
    }

    @Test
    public void youmiInterstitialIsShownThenClosed() {
        RecordingLayout layout = run(128, new Ration(YOUMI_KEY, false), true);

        assertEquals(Collections.singletonList("success 0"), layout.reports);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Here the close report is already present without the dialog being dismissed.
        assertEquals(Collections.singletonList(false), closed);
    }

    @Test
    public void youmiInterstitialFailsOnABadKey() {
        assertEquals(Collections.singletonList("fail"), run(128, new Ration("{}", false), true).reports);
        // A failed request produces no close report.
        assertTrue(closed.isEmpty());
    }
}
