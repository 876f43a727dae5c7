/*
 * An immutable pair fixed at construction; neither value is checked, so any int is accepted, and
 * UpdateLayout itself compares the type with 8.
 */
package com.obteto.update.controller.adsmogoconfigsource;

/**
 * The ad type (2 banner, 8 video, 128 interstitial) and size (0 to 3) that a layout asks for.
 */
public class UpdateConfigCenter {
    private final int adType;
    private final int adSize;

    public UpdateConfigCenter(int adType, int adSize) {
        this.adType = adType;
        this.adSize = adSize;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdSize() {
        return adSize;
    }
}
