/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

import android.content.Context;

public class AdVideo extends DialogAd {
    private AdVideoListener listener;

    public AdVideo(Context context, String adSpaceId) {
        super(context, adSpaceId);
    }

    public void setAdVideoListener(AdVideoListener listener) {
        this.listener = listener;
    }

    public void showVideo() {
        show();
    }

    @Override
    void report(int event) {
        if (listener == null) {
            return;
        }
        switch (event) {
            case RECEIVED:
                listener.onReceiveVideoAd();
                break;
            case FAILED:
                listener.onFailedToReceiveVideoAd();
                break;
            case SHOWN:
                listener.onPlayVideoAd();
                break;
            case SHOW_FAILED:
                listener.onFailedToPlayVideoAd();
                break;
            case CLICKED:
                listener.onClickVideo();
                break;
            case CLOSED:
                listener.onFinishVideo();
                break;
        }
    }
}
