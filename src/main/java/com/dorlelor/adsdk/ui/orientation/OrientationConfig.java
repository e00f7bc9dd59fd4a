/*
 * Holds whether orientation handling is enabled and a mode code (0 portrait, 1 landscape, 2 none),
 * with conversions between names and codes. The default is enabled with mode 2.
 */
package com.dorlelor.adsdk.ui.orientation;

import java.util.Arrays;

public final class OrientationConfig {

    public boolean enabled;
    public int mode;

    public OrientationConfig() {
        this(true, 2);
    }

    public OrientationConfig(boolean enabled, int mode) {
        this.enabled = enabled;
        this.mode = mode;
    }

    public static int parseOrientation(String str) {
        String[] options = new String[]{"portrait", "landscape", "none"};
        // The position in the options array is the mode code. Unknown or null strings map to 2;
        // for example, landscape gives 1, but Portrait gives 2 because matching is case-sensitive.
        int mode = Arrays.asList(options).indexOf(str);
        return mode == -1 ? 2 : mode;
    }

    public final String getOrientationName() {
        switch (this.mode) {
            case 0:
                return "portrait";
            case 1:
                return "landscape";
            case 2:
                return "none";
            default:
                // Codes outside 0 to 2 can come only from the constructor or the public field, and
                // they return error.
                return "error";
        }
    }
}
