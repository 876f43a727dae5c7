/* Stand-in for the Youmi ad SDK (no registry serves it; the ad service is not rebuilt). */
package net.youmi.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import net.youmi.android.AdManager;

/**
 * A banner. Once its listener is set and it is attached to a window it answers, on the main
 * looper: served after an init with an app id and secret, as a solid green placeholder of its size.
 */
public class AdView extends FrameLayout {
    private final AdSize adSize;
    private AdViewListener listener;
    private boolean answered;

    public AdView(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdViewListener listener) {
        this.listener = listener;
        answerOnceShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        answerOnceShown();
    }

    private void answerOnceShown() {
        if (listener == null || answered || !isAttachedToWindow()) {
            return;
        }
        answered = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean served = AdManager.getInstance(getContext()).isServed();
            if (served) {
                float density = getResources().getDisplayMetrics().density;
                setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
                setMinimumWidth(adSize.width < 0 ? getResources().getDisplayMetrics().widthPixels
                        : (int) (adSize.width * density));
                setMinimumHeight((int) (adSize.height * density));
            }
            if (listener != null) {
                if (served) {
                    listener.onReceivedAd(this);
                } else {
                    listener.onFailedToReceivedAd(this);
                }
            }
        });
    }
}
