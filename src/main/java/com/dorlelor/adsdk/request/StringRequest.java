/*
 * Variant of TrackingRequest that decodes the body with the platform default charset, ignoring the
 * response's charset, while keeping the inherited user-agent header and logged delivery.
 */
package com.dorlelor.adsdk.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * 字符串模式
 */
public class StringRequest extends TrackingRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data), null);
    }

}
