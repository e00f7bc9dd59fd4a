/*
 * Declares two methods that hand implementers an Exception, one of them also passing a message
 * string.
 */
package com.dorlelor.adsdk.inner.callbacks;

public interface ErrorCallback {

    void report(Exception e);

    void onErrorMessage(Exception e, String errorMessage);
}
