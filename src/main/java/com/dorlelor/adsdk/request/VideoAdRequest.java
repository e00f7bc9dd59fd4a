/*
 * Video ad request that fetches one ad through AdJsonRequest's POST and parsing flow with a single
 * size of 0. It turns the first ad's "video" object into an AdVideoResponse carrying the common
 * id, type, package and source fields plus the parsed config.
 */
package com.dorlelor.adsdk.request;

import android.content.Context;

import com.android.volley.AuthFailureError;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.inner.model.AdVideoResponse;
import com.dorlelor.adsdk.transport.AdRequestCallback;
import com.dorlelor.adsdk.util.AdResponseParser;
import com.dorlelor.adsdk.webview.AdData;

import java.util.Map;

import org.json.JSONObject;

/**
 * video ad
 */
public class VideoAdRequest extends AdJsonRequest {

    public VideoAdRequest(Context context, String placementId, AdRequestCallback<AdVideoResponse> listener) {
        // The sizes array {0} is passed unchanged to the payload builder in AdJsonRequest.getBody.
        super(context, AdConstants.URL_AD.getValue(), placementId, new int[]{0}, listener);
    }

    @Override
    protected AdData parseAd(JSONObject response, AdData.AdConfig config, String id, String adType, String pkgName, String extra) {
        return parseVideoAd(response, config, id, adType, pkgName, extra);
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        Map<String,String> headers = super.getHeaders();
        return headers;
    }

    protected AdVideoResponse parseVideoAd(JSONObject jsonObject, AdData.AdConfig config, String id, String adType, String pkgName, String extra) {
        // A missing "video" key yields null, which is handed to AdResponseParser.parseVideoModel
        // unchanged.
        JSONObject videoJson = jsonObject.optJSONObject("video");
        return new AdVideoResponse.Builder()
                .setVideoAd(AdResponseParser.parseVideoModel(videoJson))
                .setId(id)
                .setAdType(adType)
                .setPkgName(pkgName)
                .setExtra(extra)
                .setFormat(config)
                .build();
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        return super.getBody();
    }
}
