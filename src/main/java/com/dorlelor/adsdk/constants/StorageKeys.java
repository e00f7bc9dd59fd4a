package com.dorlelor.adsdk.constants;

/**
 * Holds only the StorageKey enum; the private constructor keeps it from being instantiated.
 */
public final class StorageKeys {

    private StorageKeys() {
    }

    public enum StorageKey {
        /**
         * Packages of the house ads already shown, joined by SEPARATOR_SHOWED_APP_PKGS.
         */
        KEY_SHOWED_ADS("key_showed_ads");

        private final String value;

        StorageKey(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
