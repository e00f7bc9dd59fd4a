/*
 * String request base that sends the stored user agent, decodes the body using the charset named
 * in the response headers, and logs each body before passing it to the listener. Subclasses change
 * parsing by overriding parseNetworkResponse and change delivery by overriding deliverString.
 */
package com.dorlelor.adsdk.request;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.dorlelor.adsdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 按响应头的字符集将返回内容解析为字符串
 */
public class TrackingRequest extends Request {

    private static final String TAG = TrackingRequest.class.getSimpleName();
    protected final Response.Listener<String> listener;

    public TrackingRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed = null;
        try {
            // HttpHeaderParser falls back to ISO-8859-1 when no charset is given. A charset name
            // the runtime does not support falls back to the platform default instead of failing
            // the request.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException uee) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, null);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = super.getHeaders();
        // Replacing the empty map matters because Volley's default is immutable and put would
        // throw.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        String userAgent = UserSettings
                .ensureInitialized()
                .getString(UserSettings.UserKey.USER_INFO_UA.getKey());
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverString((String) response);
    }

    protected void deliverString(String response) {
        // Logs the full body on every delivery; subclasses that override this method lose the log
        // line.
        Logger.log(TAG, "-->" + response);
        listener.onResponse(response);
    }
}
