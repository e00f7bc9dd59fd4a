package com.dorlelor.adsdk.constants;

/**
 * The SDK's endpoints, file paths, broadcast actions and fixed values. The endpoints are paths on
 * the ad server, whose host is one setting (see {@link #adServer}).
 */
public enum AdConstants {
    URL_AD("api/ad", true),
    URL_CONFIG("api/config", true),
    URL_PRELOAD("api/preload", true),
    URL_REFERRER_GET("api/referrer", true),
    URL_AFT_LOAD_REPORT("api/report", true),
    SLOT_ID_POST_LOADING("post_loading"),
    VERSION_CODE("1"),
    // A placeholder: the ad server that would share the real key is not part of this project.
    KEY_AES("0000000000000000"),
    /**
     * Joins the packages stored under StorageKey.KEY_SHOWED_ADS.
     */
    SEPARATOR_SHOWED_APP_PKGS(","),
    FILE_PATH_VIDEO_CACHE("/video/"),
    FILE_PATH_ROOT_APK_DOWNLOAD("apk"),
    FILE_PATH_ACTUAL_APK_DOWNLOAD("download/"),
    // The receiver listens on this action followed by the app's package name.
    ACTION_CALLBACK_INTERSTITIAL("com.dorlelor.adsdk.action.INTERSTITIAL."),
    /**
     * Interstitial and ads-wall callbacks share the extra name and the type values; only the
     * actions tell them apart.
     */
    ACTION_CALLBACK_TYPE_INTERSTITIAL("callback_type"),
    ACTION_CALLBACK_CLICK_INTERSTITIAL("click"),
    ACTION_CALLBACK_CLOSE_INTERSTITIAL("close"),
    ACTION_CALLBACK_SHOWN_INTERSTITIAL("shown"),
    ACTION_CALLBACK_ADSWALL("com.dorlelor.adsdk.action.ADSWALL"),
    ACTION_CALLBACK_TYPE_ADSWALL("callback_type"),
    ACTION_CALLBACK_CLICK_ADSWALL("click"),
    ACTION_CALLBACK_CLOSE_ADSWALL("close"),
    ACTION_CALLBACK_SHOWN_ADSWALL("shown"),
    ACTION_CALLBACK_ADSWALL_EXTRA_POSITION("position");

    /**
     * The ad server's base URL, ending in a slash. It defaults to a placeholder host; the system
     * property host.adserver (for example -Dhost.adserver=http://127.0.0.1:8905/), or a test
     * assigning the field, points the SDK at another machine, such as the replacement in stubs/.
     */
    public static String adServer = System.getProperty("host.adserver", "http://ads.adserver.example/");

    private final String value;
    private final boolean onAdServer;

    AdConstants(String value) {
        this(value, false);
    }

    AdConstants(String value, boolean onAdServer) {
        this.value = value;
        this.onAdServer = onAdServer;
    }

    /**
     * Reads adServer on each call, so a change to the field applies to all later calls.
     */
    public final String getValue() {
        return onAdServer ? adServer + value : value;
    }
}
