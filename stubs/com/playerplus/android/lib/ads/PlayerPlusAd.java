/*
 * Stand-in (see PlayerPlusAds): the plain placeholder ad that the stand-in ad network serves.
 */
package com.playerplus.android.lib.ads;

import android.graphics.Color;

public final class PlayerPlusAd {
    private final String unitId;

    PlayerPlusAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getTitle() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "An ad of unit " + unitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    /** The cover: one solid colour. */
    public int getCoverColor() {
        return Color.rgb(0x44, 0x66, 0x99);
    }

    /** A click: the placeholder has no landing page to open. */
    public void click() {
    }
}
