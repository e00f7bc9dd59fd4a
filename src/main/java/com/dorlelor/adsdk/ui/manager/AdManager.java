package com.dorlelor.adsdk.ui.manager;

/**
 * The device features a rich-media ad may use (from "calendar", "inlineVideo", "sms",
 * "storePicture", "tel"); the browser it opens gets them as its extra_manager.
 */
public class AdManager {
    private final String[] features;

    public AdManager(String[] features) {
        // A null list becomes empty, so callers can iterate without a check. A non-null array is
        // kept as given, so later changes to it show through.
        this.features = features == null ? new String[0] : features;
    }

    public String[] getExtraManager() {
        return features;
    }
}
