/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner. Once started and attached to a window it answers, on the main looper: an empty ad
 * space id gets no ad, any other is served as a solid blue 320x50 dp placeholder.
 */
public class AdView extends FrameLayout {
    private final boolean served;
    private AdBannerListener listener;
    private boolean started;
    private boolean answered;

    public AdView(Context context, String adSpaceId, boolean resizable, boolean animated) {
        super(context);
        served = adSpaceId != null && !adSpaceId.isEmpty();
    }

    public void setAdRefreshTime(int seconds) {
    }

    public void setAdBannerListener(AdBannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        answerOnceShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        answerOnceShown();
    }

    private void answerOnceShown() {
        if (!started || answered || !isAttachedToWindow()) {
            return;
        }
        answered = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (served) {
                float density = getResources().getDisplayMetrics().density;
                setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
                setMinimumWidth((int) (320 * density));
                setMinimumHeight((int) (50 * density));
                setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickBanner(this);
                    }
                });
            }
            if (listener != null) {
                if (served) {
                    listener.onReceiveAd(this);
                } else {
                    listener.onFailedToReceiveAd(this);
                }
            }
        });
    }
}
