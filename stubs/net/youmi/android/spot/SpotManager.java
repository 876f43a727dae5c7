/* Stand-in for the Youmi ad SDK (no registry serves it; the ad service is not rebuilt). */
package net.youmi.android.spot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import net.youmi.android.AdManager;

/**
 * Spot (interstitial) ads. loadSpotAds loads at once, and says nothing. Showing a loaded ad opens a
 * dialog holding a solid purple placeholder; the answer comes on the main looper.
 */
public final class SpotManager {
    private static final SpotManager instance = new SpotManager();
    private boolean loaded;
    private Dialog dialog;

    private SpotManager() {
    }

    public static SpotManager getInstance(Context context) {
        return instance;
    }

    public void loadSpotAds() {
        loaded = AdManager.getInstance(null).isServed();
    }

    public void showSpotAds(Context context, SpotDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                listener.onShowFailed();
                return;
            }
            View placeholder = new View(context);
            placeholder.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
            dialog = new Dialog(context);
            dialog.setContentView(placeholder);
            dialog.show();
            listener.onShowSuccess();
        });
    }

    public void disMiss(boolean animated) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
