package com.dorlelor.adsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlelor.adsdk.inner.model.NewAdResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad server's answer read into the model the managers use.
 */
@RunWith(RobolectricTestRunner.class)
public class AdResponseParserTest {

    @Test
    public void eachKeyReachesTheGetterItsReadersUse() throws JSONException {
        NewAdResponse response = AdResponseParser.parseAdResponse("{\"info\":{\"status\":1,\"refresh_interval\":\"45\"},"
                + "\"ads\":[{\"id\":\"9\",\"ad_type\":3,\"format\":\"native\",\"package_name\":\"com.a\",\"click_mode\":\"aol\","
                + "\"native\":{\"title\":\"T\",\"cover_url\":\"http://c\",\"package_name\":\"com.a\",\"download\":1,"
                + "\"apk_url\":\"http://a.apk\",\"click_url\":\"http://click\",\"click_trackers\":[\"http://tc\"],"
                + "\"impression_trackers\":[\"http://ti\"]}},"
                + "{\"format\":\"richmedia\",\"richmedia\":{\"width\":320,\"height\":50,\"html\":\"<p>\",\"click_trackers\":[\"http://rc\"]}}]}");

        assertEquals("45", response.getAdInfo().getClickUrl());
        NewAdResponse.AdsBean ad = response.getAds().get(0);
        assertEquals("native", ad.getTitle());
        assertEquals("com.a", ad.getDescription());
        assertEquals("aol", ad.getClickUrl());
        NewAdResponse.AdsBean.NativeBean nativeBean = ad.getNativeBean();
        assertEquals("T", nativeBean.getTitle());
        assertEquals("http://c", nativeBean.getCoverImageUrl());
        assertEquals("com.a", nativeBean.getSubtitle());
        assertEquals(1, nativeBean.getRating());
        assertEquals("http://a.apk", nativeBean.getAppId());
        assertEquals("http://click", nativeBean.getPackageName());
        assertArrayEquals(new String[]{"http://tc"}, nativeBean.getImageUrls());
        assertArrayEquals(new String[]{"http://ti"}, nativeBean.getScreenshotUrls());
        assertNull(ad.getRichMedia());

        NewAdResponse.AdsBean.RichMediaBean richMedia = response.getAds().get(1).getRichMedia();
        assertEquals(50, richMedia.getHeight());
        assertEquals("<p>", richMedia.getContent());
        assertArrayEquals(new String[]{"http://rc"}, richMedia.getTrackingUrls());
        assertEquals(0, richMedia.getClickUrls().length);
    }

    @Test
    public void aVideoKeepsItsTrackersByRoleAndAMissingVideoIsNull() throws JSONException {
        NewAdResponse.AdsBean.VideoBean video = AdResponseParser.parseVideoModel(new JSONObject("{"
                + "\"preview_url\":\"http://v.mp4\",\"click_url\":\"http://land\",\"skippable\":true,"
                + "\"start_trackers\":[\"http://s\"],\"click_trackers\":[\"http://k\"],"
                + "\"vast\":{\"tracking\":{\"midpoint\":[\"http://m\"]}}}"));

        assertEquals("http://v.mp4", video.getPreviewUrl());
        assertTrue(video.isSkippable());
        assertArrayEquals(new String[]{"http://s"}, video.getClickUrls());
        assertArrayEquals(new String[]{"http://k"}, video.getErrorUrls());
        assertArrayEquals(new String[]{"http://m"}, video.getVast().getTracking().getMidpointUrls());
        assertEquals(0, video.getVast().getTracking().getStartUrls().length);
        assertNull(AdResponseParser.parseVideoModel(null));
        assertTrue(AdResponseParser.parseAdResponse("{}").getAds().isEmpty());
    }

    @Test
    public void aMessageEncryptedTwiceReadsBackAndDiffers() {
        String key = "0123456789abcdef";
        String first = new String(AesUtils.aesEncryptBase64("{\"ads\":[]}", key));
        String second = new String(AesUtils.aesEncryptBase64("{\"ads\":[]}", key));

        assertEquals("{\"ads\":[]}", AesUtils.aesDecryptBase64(first, key));
        assertEquals("{\"ads\":[]}", AesUtils.aesDecryptBase64(second, key));
        assertNotEquals(first, second);
    }

    @Test(expected = JSONException.class)
    public void aBodyThatIsNotJsonIsRefused() throws JSONException {
        AdResponseParser.parseAdResponse("<html>");
    }
}
