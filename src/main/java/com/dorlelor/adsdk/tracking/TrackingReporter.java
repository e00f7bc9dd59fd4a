package com.dorlelor.adsdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.request.StringRequest;
import com.dorlelor.adsdk.util.ImageLoaderHelper;
import com.dorlelor.adsdk.util.Logger;

/**
 * Calls the tracker URLs an ad brings (impressions, clicks, video progress) with a GET each.
 */
public final class TrackingReporter {
    private static final String TAG = Logger.getTag(TrackingReporter.class);

    private TrackingReporter() {
    }

    /**
     * Calls each non-empty URL and logs what it answers; null calls nothing.
     */
    public static void reportTrackUrls(Context context, String[] urls) {
        report(context, urls, true);
    }

    /**
     * Like reportTrackUrls, without logging.
     */
    public static void reportTrackUrlsSilently(Context context, String[] urls) {
        report(context, urls, false);
    }

    /**
     * Step 0 to 4 reports the VAST start, first quartile, midpoint, third quartile and complete
     * trackers; a video without VAST data reports nothing.
     */
    public static void reportVideoTracking(Context context, NewAdResponse.AdsBean.VideoBean video, int step) {
        if (video == null || video.getVast() == null || video.getVast().getTracking() == null) {
            return;
        }
        NewAdResponse.AdsBean.VideoBean.VastBean.TrackingBean tracking = video.getVast().getTracking();
        switch (step) {
            case 0:
                reportTrackUrls(context, tracking.getStartUrls());
                break;
            case 1:
                reportTrackUrls(context, tracking.getFirstQuartileUrls());
                break;
            case 2:
                reportTrackUrls(context, tracking.getMidpointUrls());
                break;
            case 3:
                reportTrackUrls(context, tracking.getThirdQuartileUrls());
                break;
            case 4:
                reportTrackUrls(context, tracking.getCompleteUrls());
                break;
            default:
                break;
        }
    }

    private static void report(Context context, String[] urls, final boolean log) {
        if (urls == null || context == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageLoaderHelper.getDefaultQueue(context).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (log) {
                        Logger.debug(TAG, "tracked " + url);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (log) {
                        Logger.error(TAG, "tracking failed " + url + ": " + error);
                    }
                }
            }));
        }
    }
}
