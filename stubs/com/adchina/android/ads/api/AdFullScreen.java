/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

import android.content.Context;

/**
 * The landing-page callbacks are never called.
 */
public class AdFullScreen extends DialogAd {
    private AdFsListener listener;

    public AdFullScreen(Context context, String adSpaceId) {
        super(context, adSpaceId);
    }

    public void setAdFsListener(AdFsListener listener) {
        this.listener = listener;
    }

    public void showFs() {
        show();
    }

    @Override
    void report(int event) {
        if (listener == null) {
            return;
        }
        switch (event) {
            case RECEIVED:
                listener.onReceiveFullScreenAd();
                break;
            case FAILED:
                listener.onFailedToReceiveFullScreenAd();
                break;
            case SHOWN:
                listener.onDisplayFullScreenAd();
                break;
            case CLICKED:
                listener.onClickFullScreenAd();
                break;
            case CLOSED:
                listener.onFinishFullScreenAd();
                break;
        }
    }
}
