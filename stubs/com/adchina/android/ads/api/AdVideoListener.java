/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

public interface AdVideoListener {
    void onReceiveVideoAd();

    void onFailedToReceiveVideoAd();

    void onPlayVideoAd();

    void onFailedToPlayVideoAd();

    void onClickVideo();

    void onFinishVideo();
}
