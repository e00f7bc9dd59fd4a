/*
 * One-method callback whose onClick takes no arguments, so implementers get no details about the
 * click.
 */
package com.dorlelor.adsdk.inner.callbacks;

public interface ClickCallback {

    /**
     * click event
     */
    void onClick();
}
