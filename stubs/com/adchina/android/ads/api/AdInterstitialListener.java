/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

public interface AdInterstitialListener {
    void onReceivedItstAd();

    void onFailedToReceiveItstAd();

    void onDisplayItst();

    void onClickItst();

    void onCloseItst();
}
