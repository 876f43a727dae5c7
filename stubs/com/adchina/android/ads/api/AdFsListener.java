/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

public interface AdFsListener {
    void onReceiveFullScreenAd();

    void onFailedToReceiveFullScreenAd();

    void onDisplayFullScreenAd();

    void onClickFullScreenAd();

    void onFinishFullScreenAd();

    void onStartFullScreenLandPage();

    void onEndFullScreenLandpage();
}
