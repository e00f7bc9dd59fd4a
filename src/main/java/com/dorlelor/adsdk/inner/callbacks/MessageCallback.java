/*
 * One-method callback that hands each implementer an android.os.Message object.
 */
package com.dorlelor.adsdk.inner.callbacks;

import android.os.Message;

public interface MessageCallback {

    void onMessage(Message message);
}
