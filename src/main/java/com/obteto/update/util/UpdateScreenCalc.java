/*
 * Converts dp sizes to pixels using the display density.
 */
package com.obteto.update.util;

import android.app.Activity;

public final class UpdateScreenCalc {
    private UpdateScreenCalc() {
    }

    public static double getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int convertToScreenPixels(int dp, double density) {
        // Rounds to the nearest pixel: 50 dp at density 1.5 is 75 px, and 468 dp at 1.5 is 702 px.
        return (int) Math.round(dp * density);
    }
}
