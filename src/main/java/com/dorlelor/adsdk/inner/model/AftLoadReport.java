/*
 * Records how a campaign's URLs loaded and turns that record into JSON for reporting. Callers
 * count attempted URLs with incrementOriginLen(), create entries through createInfo(), fill them,
 * pass the array to setInfos() and then call toJson. Numbers and flags are written as strings, and
 * only entries that pass isValid() reach the "urls" array.
 */
package com.dorlelor.adsdk.inner.model;

import android.text.TextUtils;

import com.dorlelor.adsdk.diagnostics.ErrorReporter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AftLoadReport {

    private String campaignId;
    private boolean isTimeout;
    private int originLen;
    private AftLoadInfo[] infos;

    public String getCampaignId() {
        return campaignId;
    }

    /**
     * Reads everything from the report argument, not from this instance. jsonurl_len counts only
     * the entries that are kept: with origin_len 3 and three infos, one of them lacking a url, the
     * output has "origin_len":"3" and "jsonurl_len":"2". Null entries are skipped, and on a
     * JSONException the error is reported and the partly filled object is still returned.
     */
    public JSONObject toJson(AftLoadReport report) {
        JSONObject object = new JSONObject();
        try {
            object.put("campaign_id", report.getCampaignId());
            object.put("timeout", Boolean.toString(report.isTimeout()));
            object.put("origin_len", String.valueOf(report.getOriginLen()));
            JSONArray array = new JSONArray();
            for (AftLoadInfo info : report.getInfos()) {
                if (info != null && info.isValid()) {
                    JSONObject infoJo = new JSONObject();
                    infoJo.put("url", info.getUrl());
                    infoJo.put("duration", Long.toString(info.getDuration()));
                    infoJo.put("error", info.getError());
                    array.put(infoJo);
                }
            }
            object.put("jsonurl_len", String.valueOf(array.length()));
            object.put("urls", array);
        } catch (JSONException e) {
            ErrorReporter.getHandler().report(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return "AftLoadReport{" +
                "mCampaignId='" + campaignId + '\'' +
                ", isTimeout=" + isTimeout +
                ", mOriginLen=" + originLen +
                ", mInfos=" + Arrays.toString(infos) +
                '}';
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setTimeout(boolean timeout) {
        isTimeout = timeout;
    }

    public void setInfos(AftLoadInfo[] infos) {
        this.infos = infos;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public AftLoadInfo[] getInfos() {
        return infos;
    }

    /**
     * Counted apart from infos, so origin_len can differ from the length of the array.
     */
    public void incrementOriginLen() {
        originLen++;
    }

    public int getOriginLen() {
        return originLen;
    }

    public AftLoadInfo createInfo() {
        return new AftLoadInfo();
    }

    /**
     * This is a non-static inner class, so each entry is tied to an enclosing report, which
     * createInfo() supplies.
     */
    public class AftLoadInfo {
        private String url;
        private long duration;
        private String error;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getError() {
            // Turns null into an empty string and stores it, so every serialised entry carries an
            // error field.
            if (TextUtils.isEmpty(error)) {
                error = "";
            }
            return error;
        }

        // needs a url plus either a duration above -2 or an error text
        public boolean isValid() {
            // duration starts at 0, so an entry with a url and no duration set passes.
            return !TextUtils.isEmpty(url) && (duration > -2 || !TextUtils.isEmpty(error));
        }

        @Override
        public String toString() {
            return "InnerAftLoadInfo{" +
                    "mUrl='" + url + '\'' +
                    ", duration=" + duration +
                    ", mError='" + error + '\'' +
                    '}';
        }
    }
}
