package com.dorlelor.adsdk.webview;

/**
 * An ad's base data; AdConfig carries the delivery settings an ad request answers with.
 */
public class AdData {
    protected String title;
    protected String description;
    protected String url;

    public String getUrl() {
        return url;
    }

    public static class AdConfig {
        private final int slotId;
        private final boolean cacheEnabled;
        private final int timeout;
        private final String placement;
        private final int frequency;
        private final String category;
        private final String networkName;
        private final String trackingUrl;
        private final String callbackUrl;
        private final boolean silent;

        /**
         * Package-private, so configs outside this package come only from the Builder. The values
         * are copied at build time, so changing the Builder afterwards leaves built configs
         * unchanged.
         */
        AdConfig(Builder builder) {
            slotId = builder.slotId;
            cacheEnabled = builder.cacheEnabled;
            timeout = builder.timeout;
            placement = builder.placement;
            frequency = builder.frequency;
            category = builder.category;
            networkName = builder.networkName;
            trackingUrl = builder.trackingUrl;
            callbackUrl = builder.callbackUrl;
            silent = builder.silent;
        }

        /**
         * Unset fields stay 0, false or null; build() checks nothing. One Builder can produce
         * several configs.
         */
        public static class Builder {
            private int slotId;
            private boolean cacheEnabled;
            private int timeout;
            private String placement;
            private int frequency;
            private String category;
            private String networkName;
            private String trackingUrl;
            private String callbackUrl;
            private boolean silent;

            public Builder setSlotId(int slotId) {
                this.slotId = slotId;
                return this;
            }

            public Builder setCacheEnabled(boolean cacheEnabled) {
                this.cacheEnabled = cacheEnabled;
                return this;
            }

            public Builder setTimeout(int timeout) {
                this.timeout = timeout;
                return this;
            }

            public Builder setPlacement(String placement) {
                this.placement = placement;
                return this;
            }

            public Builder setFrequency(int frequency) {
                this.frequency = frequency;
                return this;
            }

            public Builder setCategory(String category) {
                this.category = category;
                return this;
            }

            public Builder setNetworkName(String networkName) {
                this.networkName = networkName;
                return this;
            }

            public Builder setTrackingUrl(String trackingUrl) {
                this.trackingUrl = trackingUrl;
                return this;
            }

            public Builder setCallbackUrl(String callbackUrl) {
                this.callbackUrl = callbackUrl;
                return this;
            }

            public Builder setSilent(boolean silent) {
                this.silent = silent;
                return this;
            }

            public AdConfig build() {
                return new AdConfig(this);
            }
        }
    }
}
