/*
 * Checks how UpdateLayout runs the two banner adapters under Robolectric: what each reports, how
 * its view is sized and placed, and when it fails. Every layout is a RecordingLayout, so reports
 * are compared as an ordered list of strings. Idling the main looper for a set time either lets a
 * timeout fire or shows that none did.
 */
package com.obteto.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obteto.update.adp.sdk.AdChinaAdapter;
import com.obteto.update.adp.sdk.YoumiAdapter;
import com.obteto.update.model.obj.Ration;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * One activity per test instance; shownLayout makes each new layout its content, replacing the
     * previous one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecordingLayout shownLayout(int adSize, boolean isOtherSizes) {
        RecordingLayout layout = new RecordingLayout(activity, 2, adSize, isOtherSizes);
        activity.setContentView(layout);
        return layout;
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void adChinaBannerIsSizedCentredReportedOnceAndCountsATap() {
        RecordingLayout layout = shownLayout(0, false);
        Ration ration = new Ration("space", false);
        layout.startAdapter(new AdChinaAdapter(layout, ration));
        // Idling 60 seconds lets any pending timeout fire, so a single success shows that a served
        // banner is not also failed later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        assertEquals(Collections.singletonList("success 21"), layout.reports);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        // At hdpi, density 1.5, so 320 by 50 dp becomes 480 by 75 px.
        assertEquals(480, params.width);
        assertEquals(75, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);

        // A down at (5, 5) reaches onInterceptTouchEvent, which counts it because a banner is
        // shown.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(1, layout.getClickCount(ration));
    }

    @Test
    public void adChinaOtherSizesNeedPermissionAndWrap() {
        RecordingLayout refused = shownLayout(1, false);
        refused.startAdapter(new AdChinaAdapter(refused, new Ration("space", false)));
        // Size 1 without isOtherSizes fails at once, before any idling, and leaves no child.
        assertEquals(Collections.singletonList("fail"), refused.reports);
        assertEquals(0, refused.getChildCount());

        // With isOtherSizes, sizes 2 and 3 are served and wrap their content instead of taking a
        // fixed width.
        for (int adSize : new int[] {2, 3}) {
            RecordingLayout layout = shownLayout(adSize, true);
            layout.startAdapter(new AdChinaAdapter(layout, new Ration("space", false)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList("success 21"), layout.reports);
            assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, layout.getChildAt(0).getLayoutParams().width);
        }
    }

    @Test
    public void adChinaBannerNotServedOrNeverAnsweredFailsOnce() {
        RecordingLayout layout = shownLayout(0, false);
        // This ration is expected not to be served; after 60 seconds exactly one fail is recorded
        // and no view remains.
        layout.startAdapter(new AdChinaAdapter(layout, new Ration("", false)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Collections.singletonList("fail"), layout.reports);
        assertEquals(0, layout.getChildCount());

        // Never set as content, so never on screen; this banner gets no answer and must end by
        // timeout.
        RecordingLayout offScreen = new RecordingLayout(activity, 2, 0, false);
        offScreen.startAdapter(new AdChinaAdapter(offScreen, new Ration("space", false)));
        // 29 seconds and then 60 in all fall on either side of the 30000 ms BANNER_TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(offScreen.reports.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Collections.singletonList("fail"), offScreen.reports);
        assertEquals(0, offScreen.getChildCount());

        Activity noLocation = Robolectric.buildActivity(RecordingLayout.NoLocationActivity.class).setup().get();
        RecordingLayout setupFails = new RecordingLayout(noLocation, 2, 0, false);
        // This activity's location service throws, and the fail is expected without any idling.
        setupFails.startAdapter(new AdChinaAdapter(setupFails, new Ration("space", false)));
        assertEquals(Collections.singletonList("fail"), setupFails.reports);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void youmiBannerIsServedInAWrapperOfItsSize() {
        // Indexed by adSize: 0 is 320 by 50 and 1 is 468 by 60, on a screen set to 800 by 480 dp.
        int[][] sizes = {{320, 50}, {468, 60}};
        for (int adSize = 0; adSize < sizes.length; adSize++) {
            RecordingLayout layout = shownLayout(adSize, false);
            layout.startAdapter(new YoumiAdapter(layout, new Ration("{\"AppID\":\"a\",\"AppSecret\":\"s\"}", true)));
            shadowOf(Looper.getMainLooper()).idle();

            // This network reports its banner as type 24, where the other network reports 21.
            assertEquals(Collections.singletonList("success 24"), layout.reports);
            LinearLayout wrapper = (LinearLayout) layout.getChildAt(0);
            assertEquals(sizes[adSize][0], wrapper.getWidth());
            assertEquals(sizes[adSize][1], wrapper.getHeight());
            assertTrue(wrapper.getChildAt(0) instanceof net.youmi.android.banner.AdView);
        }
    }

    @Test
    public void youmiBannerFailsOnABadKeyOrAnotherAdType() {
        RecordingLayout badKey = shownLayout(0, false);
        // A key that is not JSON, and a banner adapter run for ad type 128, are each expected to
        // fail once without idling.
        badKey.startAdapter(new YoumiAdapter(badKey, new Ration("not json", false)));
        RecordingLayout interstitial = new RecordingLayout(activity, 128, 0, false);
        interstitial.startAdapter(new YoumiAdapter(interstitial, new Ration("{\"AppID\":\"a\",\"AppSecret\":\"s\"}", false)));

        assertEquals(Arrays.asList("fail"), badKey.reports);
        assertEquals(Arrays.asList("fail"), interstitial.reports);
    }
}
