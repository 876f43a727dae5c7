/*
 * A test version of UpdateLayout that records each report as a string before letting UpdateLayout
 * handle it, plus an activity that refuses location access.
 */
package com.obteto.update;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * An UpdateLayout that also notes, in order, each report that its adapter sends it.
 */
class RecordingLayout extends UpdateLayout {
    final List<String> reports = new ArrayList<>();

    RecordingLayout(Activity activity, int adType, int adSize, boolean isOtherSizes) {
        // Builds the config center from the two ints, so tests pass ad type and size directly.
        super(activity, new UpdateConfigCenter(adType, adSize), isOtherSizes);
    }

    @Override
    public void requestAdSuccess(ViewGroup view, int type) {
        // Recorded before super, so the list holds the report even if handling it throws.
        reports.add("success " + type);
        super.requestAdSuccess(view, type);
    }

    @Override
    public void requestAdFail(ViewGroup view) {
        reports.add("fail");
        super.requestAdFail(view);
    }

    /** An activity that may not use the location service, so the AdChina SDK's setup throws. */
    public static class NoLocationActivity extends Activity {
        @Override
        public Object getSystemService(String name) {
            // Only the location service is refused; every other service comes from Activity as
            // usual.
            if (Context.LOCATION_SERVICE.equals(name)) {
                throw new SecurityException("no location permission");
            }
            return super.getSystemService(name);
        }
    }
}
