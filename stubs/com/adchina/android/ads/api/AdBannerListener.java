/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads.api;

public interface AdBannerListener {
    void onReceiveAd(AdView view);

    void onFailedToReceiveAd(AdView view);

    void onClickBanner(AdView view);
}
