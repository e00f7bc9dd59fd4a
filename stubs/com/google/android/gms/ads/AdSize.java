/*
 * Stand-in (see MobileAds): a banner's size in dp, or FULL_WIDTH / AUTO_HEIGHT.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
