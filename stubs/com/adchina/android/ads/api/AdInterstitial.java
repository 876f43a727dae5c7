/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

import android.content.Context;

public class AdInterstitial extends DialogAd {
    private AdInterstitialListener listener;

    public AdInterstitial(Context context, String adSpaceId) {
        super(context, adSpaceId);
    }

    public void setAdInterstitialListener(AdInterstitialListener listener) {
        this.listener = listener;
    }

    public void showItst() {
        show();
    }

    @Override
    void report(int event) {
        if (listener == null) {
            return;
        }
        switch (event) {
            case RECEIVED:
                listener.onReceivedItstAd();
                break;
            case FAILED:
                listener.onFailedToReceiveItstAd();
                break;
            case SHOWN:
                listener.onDisplayItst();
                break;
            case CLICKED:
                listener.onClickItst();
                break;
            case CLOSED:
                listener.onCloseItst();
                break;
        }
    }
}
