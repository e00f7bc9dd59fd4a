/*
 * Volley request that passes the raw response body bytes, unchanged, to a byte-array listener,
 * with errors going to the separate error listener.
 */
package com.dorlelor.adsdk.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * 二进制流模式
 */
public class ByteRequest extends Request<byte[]> {

    private Response.Listener<byte[]> listener;

    public ByteRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's Request.Method.GET.
        this(0, url, listener, errorListener);
    }

    public ByteRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // There is no decoding, and the null cache entry means the response is not written to
        // Volley's cache.
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
