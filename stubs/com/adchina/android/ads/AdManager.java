/* Stand-in for the AdChina ad SDK (no registry serves it; the ad service is not rebuilt). */
package com.adchina.android.ads;

import android.content.Context;
import android.location.LocationManager;

/**
 * The SDK-wide settings. The stand-in has nothing that they change.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void setAnimation(boolean animation) {
    }

    public static void setLocationManager(LocationManager locationManager) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void setLogMode(boolean logMode) {
    }

    public static void setRelateScreenRotate(Context context, boolean relate) {
    }
}
