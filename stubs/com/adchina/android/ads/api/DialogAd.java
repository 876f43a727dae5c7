/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * What the interstitial, video and full-screen ads share. start() answers received or failed: an
 * empty ad space id gets no ad. Showing a received ad opens a dialog holding a solid orange
 * placeholder; a click on it is reported, and so is its dismissal. stop() closes it silently.
 * Every answer comes on the main looper.
 */
abstract class DialogAd {
    static final int RECEIVED = 0;
    static final int FAILED = 1;
    static final int SHOWN = 2;
    static final int SHOW_FAILED = 3;
    static final int CLICKED = 4;
    static final int CLOSED = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final boolean served;
    private boolean received;
    private Dialog dialog;

    DialogAd(Context context, String adSpaceId) {
        this.context = context;
        served = adSpaceId != null && !adSpaceId.isEmpty();
    }

    abstract void report(int event);

    public void start() {
        mainHandler.post(() -> {
            received = served;
            report(served ? RECEIVED : FAILED);
        });
    }

    void show() {
        mainHandler.post(() -> {
            if (!received) {
                report(SHOW_FAILED);
                return;
            }
            View placeholder = new View(context);
            placeholder.setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
            placeholder.setOnClickListener(v -> report(CLICKED));
            dialog = new Dialog(context);
            dialog.setContentView(placeholder);
            dialog.setOnDismissListener(d -> report(CLOSED));
            dialog.show();
            report(SHOWN);
        });
    }

    public void stop() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
