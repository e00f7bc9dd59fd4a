/*
 * Returns an exception's message, or the fixed text "error null" when the exception is null or its
 * message is null or empty.
 */
package com.dorlelor.adsdk.util;

import android.text.TextUtils;

class ExceptionUtils {
    static String getExceptionMessage(Exception ex) {
        String msg = "error null";

        if (ex != null) {
            msg = ex.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "error null";
            }
        }

        return msg;
    }
}
