package com.dorlelor.adsdk.constants;

/**
 * Error texts handed to the listeners' onAdError.
 */
public enum ErrorCode {
    ERROR_TIMEOUT("timeout"),
    ERROR_NO_FILL("no fill"),
    ERROR_ADAPTER_NOT_FOUND("adapter not found"),
    ERROR_CLASS_NOT_FOUND("adapter class not found"),
    ERROR_ILLEGAL_ACTIVITY_STATE("illegal activity state"),
    ERROR_UNKNOW_ERROR_DRAW_BANNER("banner could not be drawn");

    private final String value;

    ErrorCode(String value) {
        this.value = value;
    }

    /**
     * The text passed to onAdError; the listener sees only this string, never the constant.
     */
    public final String getValue() {
        return value;
    }
}
