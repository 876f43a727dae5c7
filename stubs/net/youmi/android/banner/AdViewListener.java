/* Stand-in for the Youmi ad SDK (no registry serves it; the ad service is not rebuilt). */
package net.youmi.android.banner;

public interface AdViewListener {
    void onReceivedAd(AdView view);

    void onFailedToReceivedAd(AdView view);

    void onSwitchedAd(AdView view);
}
