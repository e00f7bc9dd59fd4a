package com.dorlelor.adsdk.constants;

/**
 * Fixed values tied to Google's apps; getValue returns each unchanged.
 */
public enum GoogleConstants {
    /**
     * Google Play's package: present means the device has Play services and the store.
     */
    NBT_ADS_SDK_GP_PKG("com.android.vending");

    private final String value;

    GoogleConstants(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
