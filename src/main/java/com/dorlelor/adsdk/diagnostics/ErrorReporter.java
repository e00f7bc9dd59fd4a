/*
 * Gives code outside this package the package-private default reporter as its ErrorCallback.
 */
package com.dorlelor.adsdk.diagnostics;

import com.dorlelor.adsdk.inner.callbacks.ErrorCallback;

public class ErrorReporter {
    public static ErrorCallback getHandler() {
        return DefaultErrorReporter.getInstance();
    }
}
