package com.dorlelor.adsdk.util;

import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.NewAdResponse.AdsBean;
import com.dorlelor.adsdk.inner.model.NewAdResponse.AdsBean.VideoBean.VastBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad server's answer to an ad request:
 * {"info":{...}, "message":"...", "ads":[{"id", "ad_type", "format", "package_name", "click_mode",
 * "native":{...}, "richmedia":{...}, "video":{...}}]}.
 * The model's names carry other roles than they say, so each JSON key is set through the setter
 * whose getter its readers use: an ad's format ("native" or "richmedia") is its title, its package
 * its description, the banner refresh seconds the info's click URL, a native's package its subtitle,
 * its APK URL its app id and its click URL its package name, its click trackers the image URLs
 * and its impression trackers the screenshot URLs; a video's start trackers are its click URLs and
 * its click trackers its error URLs.
 */
public final class AdResponseParser {

    private AdResponseParser() {
    }

    public static NewAdResponse parseAdResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        // Stays null when the body has no "info" object.
        NewAdResponse.AdResponseInfo info = null;
        JSONObject infoJson = json.optJSONObject("info");
        if (infoJson != null) {
            info = new NewAdResponse.AdResponseInfo.AdResponseInfoBuilder()
                    .setStatus(infoJson.optInt("status"))
                    .setAdCount(infoJson.optInt("ad_count"))
                    .setToken(infoJson.optString("token"))
                    .setRatio(infoJson.optDouble("ratio", 0))
                    .setClickUrl(infoJson.optString("refresh_interval", "30"))
                    .build();
        }
        // A missing "ads" key gives an empty list.
        List<AdsBean> ads = new ArrayList<>();
        JSONArray adsJson = json.optJSONArray("ads");
        for (int i = 0; adsJson != null && i < adsJson.length(); i++) {
            // An element that is not an object throws and fails the whole parse, not just that ad.
            JSONObject ad = adsJson.getJSONObject(i);
            ads.add(new AdsBean.AdsBeanBuilder()
                    .setAdId(ad.optString("id"))
                    .setAdType(ad.optInt("ad_type"))
                    .setTitle(ad.optString("format"))
                    .setDescription(ad.optString("package_name"))
                    .setClickUrl(ad.optString("click_mode"))
                    .setNativeBean(parseNative(ad.optJSONObject("native")))
                    .setRichMedia(parseRichMedia(ad.optJSONObject("richmedia")))
                    .setVideo(parseVideoModel(ad.optJSONObject("video")))
                    .build());
        }
        return new NewAdResponse.NewAdResponseBuilder()
                .setAdInfo(info)
                .setMessage(json.optString("message"))
                .setAds(ads)
                .build();
    }

    /**
     * A null object gives null.
     */
    public static AdsBean.VideoBean parseVideoModel(JSONObject video) {
        if (video == null) {
            return null;
        }
        VastBean vast = null;
        JSONObject vastJson = video.optJSONObject("vast");
        if (vastJson != null) {
            JSONObject tracking = vastJson.optJSONObject("tracking");
            // A vast block without "tracking" still gets empty tracker arrays, never null ones.
            if (tracking == null) {
                tracking = new JSONObject();
            }
            vast = new VastBean.VastBeanBuilder()
                    .setWidth(vastJson.optInt("width"))
                    .setHeight(vastJson.optInt("height"))
                    .setTracking(new VastBean.TrackingBean.TrackingBeanBuilder()
                            .setStartUrls(strings(tracking, "start"))
                            .setFirstQuartileUrls(strings(tracking, "first_quartile"))
                            .setMidpointUrls(strings(tracking, "midpoint"))
                            .setThirdQuartileUrls(strings(tracking, "third_quartile"))
                            .setCompleteUrls(strings(tracking, "complete"))
                            .setPauseUrls(strings(tracking, "pause"))
                            .setClickUrls(strings(tracking, "click"))
                            .build())
                    .build();
        }
        return new AdsBean.VideoBean.VideoBeanBuilder()
                .setSkippable(video.optBoolean("skippable"))
                .setVideoUrl(video.optString("template_url"))
                .setVast(vast)
                .setThumbnailUrl(video.optString("thumbnail_url"))
                .setDuration(video.optInt("duration"))
                .setPreviewUrl(video.optString("preview_url"))
                .setClickUrl(video.optString("click_url"))
                .setImpressionUrls(strings(video, "progress_trackers"))
                .setClickUrls(strings(video, "start_trackers"))
                .setErrorUrls(strings(video, "click_trackers"))
                .setTitle(video.optString("title"))
                .setDescription(video.optString("description"))
                .setIconUrl(video.optString("icon_url"))
                .setCoverImageUrl(video.optString("cover_url"))
                .setCtaLabel(video.optString("call_to_action"))
                .setCategory(video.optString("category"))
                .build();
    }

    private static AdsBean.NativeBean parseNative(JSONObject ad) {
        // Null in, null out, like the other section parsers.
        if (ad == null) {
            return null;
        }
        return new AdsBean.NativeBean.NativeBeanBuilder()
                .setTitle(ad.optString("title"))
                .setDescription(ad.optString("description"))
                .setCategory(ad.optString("category"))
                .setIconUrl(ad.optString("icon_url"))
                .setCoverImageUrl(ad.optString("cover_url"))
                .setCallToAction(ad.optString("call_to_action"))
                .setSubtitle(ad.optString("package_name"))
                .setRating(ad.optInt("download"))
                .setAppId(ad.optString("apk_url"))
                .setPackageName(ad.optString("click_url"))
                .setImageUrls(strings(ad, "click_trackers"))
                .setScreenshotUrls(strings(ad, "impression_trackers"))
                .build();
    }

    private static AdsBean.RichMediaBean parseRichMedia(JSONObject ad) {
        if (ad == null) {
            return null;
        }
        return new AdsBean.RichMediaBean.RichMediaBeanBuilder()
                .setWidth(ad.optInt("width"))
                .setHeight(ad.optInt("height"))
                .setContent(ad.optString("html"))
                .setMediaType(ad.optString("media_type"))
                .setClickUrls(strings(ad, "impression_trackers"))
                .setTrackingUrls(strings(ad, "click_trackers"))
                .build();
    }

    /**
     * The strings of an array, or an empty array when the key is missing.
     */
    private static String[] strings(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        // The array length sets the result size. A missing key gives length 0, so the loop never
        // touches the null array.
        String[] result = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < result.length; i++) {
            // Non-string elements are converted to text: 5 becomes "5".
            result[i] = array.optString(i);
        }
        return result;
    }
}
