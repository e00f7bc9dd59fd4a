/*
 * POST request for ads to AdConstants.URL_AD, answering through an AdRequestCallback of
 * NewAdResponse. getBody builds the JSON payload from the placement, sizes, formats and ad count
 * via AdRequestPayload. getHeaders adds the stored user agent and JSON content headers.
 * parseNetworkResponse hands the whole body to AdResponseParser.parseAdResponse. Unlike
 * AdJsonRequest, it neither checks a "msg" field nor picks a first ad; the parser handles the full
 * body.
 */
package com.dorlelor.adsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.requests.AdRequestPayload;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.dorlelor.adsdk.transport.AdRequestCallback;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.util.AdResponseParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的请求方式
 */
public class NewAdRequest extends Request<NewAdResponse>{

    private String placementId;
    private int[] sizes;
    private int[] formats;
    private int adCount;
    protected Context context;
    protected AdRequestCallback<NewAdResponse> listener;

    public NewAdRequest(Context context,
                      String placementId,
                      int[] sizes,
                      int[] formats,
                      int adCount,
                      AdRequestCallback<NewAdResponse> listener ) {
        // The callback is also passed as Volley's error listener, since AdRequestCallback extends
        // Response.ErrorListener.
        super(Request.Method.POST, AdConstants.URL_AD.getValue(), listener);
        this.context = context;
        this.adCount = adCount;
        this.sizes = sizes;
        this.formats = formats;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * This returns null, instead of an error response, when the body is null or empty. On a JSON
     * failure an error response carrying the parse message is returned.
     */
    @Override
    protected Response<NewAdResponse> parseNetworkResponse(NetworkResponse response) {
        NewAdResponse responses = null;
        if (response.data != null) {
            // Decoded with the platform default charset; the response headers are not consulted.
            String data = new String(response.data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    responses = AdResponseParser.parseAdResponse(data);
                    return Response.success(responses, null);
                } catch (JSONException e) {
                    // The message is the class name joined directly to the JSON error text with no
                    // separator, so it reads "NewAdRequest" followed at once by the exception
                    // message.
                    return Response.error(new VolleyError(NewAdRequest.class.getSimpleName() + e.getMessage()));
                }
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = super.getHeaders();
        // Volley's default is an immutable empty map, so an empty one is replaced by a HashMap
        // before entries are added.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        String userAgent = UserSettings
                .ensureInitialized()
                .getString(UserSettings.UserKey.USER_INFO_UA.getKey());
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        headers.put("Content-Type", "application/json");
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    @Override
    protected void deliverResponse(NewAdResponse response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Rebuilt on every call. A null payload falls back to super.getBody(), and the JSON string
        // is encoded with the platform default charset.
        JSONObject jsonObject = AdRequestPayload.buildRequestWithSizes(context, placementId, sizes, formats, adCount);
        return jsonObject != null ? jsonObject.toString().getBytes() : super.getBody();
    }
}
