/*
 * Base for POST requests that fetch a single ad as JSON and hand a typed result to an
 * AdRequestCallback. The constructor stores the placement, sizes and callback. Volley then calls
 * getHeaders and getBody to build the request, and the body comes from AdRequestPayload. On reply,
 * parseNetworkResponse turns a server "msg" or an empty "ads" array into an error. Otherwise it
 * reads the "config" object with parseConfig and the first ad's common fields, then lets the
 * subclass's parseAd build T, which deliverResponse passes through deliverAd to the callback.
 */
package com.dorlelor.adsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.requests.AdRequestPayload;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.dorlelor.adsdk.transport.AdRequestCallback;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.webview.AdData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 abstract class AdJsonRequest<T extends AdData> extends Request {

    private String placementId;
    private int[] adSizes;
    protected Context context;
    protected AdRequestCallback<T> listener;

    AdJsonRequest(Context context, String url, String placementId, int[] sizes, AdRequestCallback<T> listener) {
        // The callback doubles as Volley's error listener because AdRequestCallback extends
        // Response.ErrorListener, so failures and successes reach the same object.
        super(Request.Method.POST, url, listener);
        Logger.log(" REQUEST", "url --> "+ url);
        this.context = context;
        this.adSizes = sizes;
        this.placementId = placementId;
        this.listener = listener;
    }

    private AdData.AdConfig parseConfig(JSONObject jsonObject) {
        // optInt, optBoolean and optString do not throw on a missing key: absent values become 0,
        // false or an empty string, except "skip", which defaults to -1. The JSON keys feed
        // setters with different names, e.g. "is_reward" goes to setCacheEnabled and "req_timeout"
        // to setCategory, so keep the pairing when editing either side.
        int slotId = jsonObject.optInt("skip", -1);
        boolean rewardType = jsonObject.optBoolean("is_reward");
        int timeout = jsonObject.optInt("reward_amount");
        String placement = jsonObject.optString("reward_currency");
        int frequency = jsonObject.optInt("frequency");
        String category = jsonObject.optString("req_timeout");
        String networkName = jsonObject.optString("webview_timeout");
        String trackingUrl = jsonObject.optString("banner_interval");
        String callbackUrl = jsonObject.optString("redirect_url");
        boolean silent = jsonObject.optBoolean("inapp_openstore");

        AdData.AdConfig.Builder builder = new AdData.AdConfig.Builder();
        builder.setSlotId(slotId)
                .setCacheEnabled(rewardType)
                .setTimeout(timeout)
                .setPlacement(placement)
                .setFrequency(frequency)
                .setCategory(category)
                .setNetworkName(networkName)
                .setTrackingUrl(trackingUrl)
                .setCallbackUrl(callbackUrl)
                .setSilent(silent);

        return builder.build();
    }

    protected abstract T parseAd(JSONObject response, AdData.AdConfig config, String id, String adType, String pkgName, String extra);


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Decodes the body with the platform default charset and ignores any charset in the
        // response headers.
        String result = new String(response.data);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.optString("msg");
            // A non-empty "msg" field is treated as a server error; its text becomes the
            // VolleyError message and no ads are parsed.
            if (!TextUtils.isEmpty(msg)) {
                return Response.error(new VolleyError(msg));
            }
            JSONObject configObject = jsonObject.optJSONObject("config");
            JSONArray adArray = jsonObject.optJSONArray("ads");
            // Only the first element of "ads" is used and later ads in the array are ignored; a
            // missing or empty array is reported as a no-fill error.
            if ( adArray != null && adArray.length() > 0) {
                AdData.AdConfig config = parseConfig(configObject);
                JSONObject adJson = adArray.optJSONObject(0);
                String id = adJson.optString("id");
                String type = adJson.optString("ad_type");
                String pkgName = adJson.optString("package_name");
                String extra = adJson.optString("source");
                // The id, ad_type, package_name and source fields are read here so that every
                // subclass gets them the same way; the subclass only parses its own
                // format-specific fields from adJson.
                T data = parseAd(adJson, config, id, type, pkgName, extra);
                // A null cache entry keeps Volley from writing this ad response to its cache.
                return Response.success(data, null);
            } else {
                // 若没广告则报错
                return Response.error(new VolleyError(ErrorCode.ERROR_NO_FILL.getValue()));
            }
        } catch (JSONException je) {
            // Parse failures are reported before they are rethrown, so callers only ever see a
            // VolleyError response.
            ErrorReporter.getHandler().report(je);
            return Response.error(new VolleyError(je.getMessage()));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = super.getHeaders();
        // Volley's default headers are an immutable empty map, so an empty result is swapped for a
        // HashMap before puts. A non-empty map returned by super is modified in place.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        // The user agent stored in UserSettings is sent only when it is non-empty; otherwise the
        // header is left as it was.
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

    protected void deliverAd(T response) {
        listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Unchecked cast: the value is whatever parseNetworkResponse placed in the success
        // response, which is the T returned by parseAd.
        deliverAd((T) response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is rebuilt on every call from the current context, placement and sizes. If the
        // builder returns null, the default body from super is sent instead. toString().getBytes()
        // encodes with the platform default charset.
        JSONObject jsonObject = AdRequestPayload.buildRequest(context, placementId, adSizes, 1);
        Logger.log("MRAID REQUEST", "body --> " + jsonObject);
        return jsonObject != null ? jsonObject.toString().getBytes() : super.getBody();
    }



}
