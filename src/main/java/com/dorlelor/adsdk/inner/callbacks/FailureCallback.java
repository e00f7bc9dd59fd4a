/*
 * One-method callback that delivers an int status code, a response body string and an error
 * message together.
 */
package com.dorlelor.adsdk.inner.callbacks;

public interface FailureCallback {

    /**
     * called on failure
     */

    void onFailure(int statusCode, String responseBody, String errorMessage);
}
