/*
 * Holds a built video ad result on top of the inherited AdData fields. The builder's id, ad type
 * and package name are stored in title, description and url, next to the video payload and a
 * loaded flag. Callers set values on a Builder with chained setters, then build() copies them
 * once, so later builder changes do not reach a response that is already built.
 */
package com.dorlelor.adsdk.inner.model;

import com.dorlelor.adsdk.webview.AdData;

import java.io.Serializable;

public final class AdVideoResponse extends AdData implements Serializable {

    private NewAdResponse.AdsBean.VideoBean mVideoAd;
    private boolean isLoaded;

    /**
     * Fields are mapped by position, not by name, so getUrl() returns the package name and
     * toString() prints title as id and description as adType.
     */
    private AdVideoResponse(Builder builder) {
        title = builder.id;
        description = builder.adType;
        mVideoAd = builder.videoAd;
        url = builder.pkgName;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * Defaults to false, and toString() is its only reader in this class.
     */
    public final void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public final NewAdResponse.AdsBean.VideoBean getVideoAd() {
        return mVideoAd;
    }

    @Override
    public final String toString() {
        return "AdVideoResponse{" +
                "id='" + title + '\'' +
                ", adType=" + description +
                ", mVideoAd=" + mVideoAd +
                ", isLoaded=" + isLoaded +
                ", pkgName=" + url +
                '}';
    }

    /**
     * Format and extra are kept on the builder but build() does not copy them.
     */
    public static class Builder {
        private NewAdResponse.AdsBean.VideoBean videoAd;
        private String pkgName;
        private AdData.AdConfig format;
        public String id;
        public String adType;
        public String extra;


        public Builder setFormat(AdConfig format) {
            this.format = format;
            return this;
        }

        public Builder setVideoAd(NewAdResponse.AdsBean.VideoBean videoModel){
            this.videoAd = videoModel;
            return this;
        }

        public Builder setId(String id){
            this.id = id;
            return this;
        }

        public AdVideoResponse build() {
            return new AdVideoResponse(this);
        }

        public Builder setAdType(String type) {
            this.adType = type;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }
    }
}
