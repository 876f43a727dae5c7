/*
 * Reached through UpdateAdapter.sendInterstitialCloseed, which passes the flag on unchanged.
 */
package com.obteto.update.itl;

/**
 * Told when an interstitial or video that was shown has closed.
 */
public interface UpdateInterstitialCloseedListener {
    void onInterstitialCloseed(boolean flag);
}
