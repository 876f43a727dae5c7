/* Stand-in for the Youmi ad SDK (no registry serves it; the ad service is not rebuilt). */
package net.youmi.android;

import android.content.Context;

/**
 * Holds what init was given: an empty app id or secret means that no ad is served.
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();
    private boolean served;

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        served = appId != null && !appId.isEmpty() && appSecret != null && !appSecret.isEmpty();
    }

    /** The stand-in's own: whether the banner and spot ads are served. */
    public boolean isServed() {
        return served;
    }
}
