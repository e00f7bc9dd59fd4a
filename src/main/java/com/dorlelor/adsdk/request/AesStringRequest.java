/*
 * Fetches a text response through StringRequest's default-charset decoding, then Base64-decodes
 * and AES-decrypts it with AdConstants.KEY_AES before handing the plain text to the listener.
 */
package com.dorlelor.adsdk.request;

import com.dorlelor.adsdk.constants.AdConstants;
import com.android.volley.Response;
import com.dorlelor.adsdk.util.AesUtils;

/**
 * 返回内容经AES解密后再回调
 */
public class AesStringRequest extends StringRequest {

    public AesStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverString((String) response);
    }

    @Override
    protected void deliverString(String response) {
        // Overriding deliverString skips TrackingRequest's logging of the raw body.
        String decResponse = AesUtils.aesDecryptBase64(response, AdConstants.KEY_AES.getValue());
        listener.onResponse(decResponse);
    }
}
