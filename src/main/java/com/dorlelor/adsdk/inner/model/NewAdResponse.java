/*
 * Models a parsed ad response as a tree of value objects: a NewAdResponse holding response-level
 * info, a message and a list of AdsBean entries, each of which may carry native, rich-media and
 * video parts, with the video part holding VAST data and a tracking bean. Every type is filled
 * through a chained builder whose build() passes the builder to a constructor that copies its
 * fields, so the objects expose getters but no setters. The ad entry and all its nested parts
 * implement Parcelable, and each reader must consume values in exactly the order its writer
 * produced them. VideoBean and NativeBean extend BaseNativeAd, fill its inherited fields in their
 * builder constructors and hand its share of the parcel to super.
 */
package com.dorlelor.adsdk.inner.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorlelor.adsdk.model.BaseNativeAd;

import java.util.List;

/**
 * The class has no setters, but the list given to the builder is stored by reference, so any later
 * change made to that list shows through getAds.
 */
public class NewAdResponse {

    private AdResponseInfo adInfo;

    private String message;

    private List<AdsBean> ads;

    /**
     * Copies the builder's current values once; a later setter call on the builder does not reach
     * this object, but the info object and the ads list are the same instances the builder held.
     */
    public NewAdResponse(NewAdResponseBuilder newAdResponseBuilder) {
        this.adInfo = newAdResponseBuilder.info;
        this.message = newAdResponseBuilder.message;
        this.ads = newAdResponseBuilder.ads;
    }

    /**
     * Null when setAdInfo was never called on the builder.
     */
    public AdResponseInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Returns the stored list itself, or null when setAds was never called; a caller that adds or
     * removes entries changes this response for every other holder.
     */
    public List<AdsBean> getAds() {
        return ads;
    }

    /**
     * The constructor is package-private and takes a builder, so code outside this package can get
     * instances only through AdResponseInfoBuilder.build.
     */
    public static class AdResponseInfo {
        /**
         * Any value the builder never received keeps the Java default: 0 for status, adCount and
         * timeoutSeconds, 0.0 for ratio, null for every String and false for enabled.
         */
        AdResponseInfo(AdResponseInfoBuilder infoBuilder) {
            status = infoBuilder.status;
            adCount = infoBuilder.adCount;
            token = infoBuilder.token;
            ratio = infoBuilder.ratio;
            timeoutSeconds = infoBuilder.timeoutSeconds;
            platform = infoBuilder.platform;
            appId = infoBuilder.appId;
            clickUrl = infoBuilder.clickUrl;
            placementId = infoBuilder.placementId;
            enabled = infoBuilder.enabled;
        }

        private int status;
        private int adCount;
        private String token;
        private double ratio;
        private int timeoutSeconds;
        private String platform;
        private String appId;
        private String clickUrl;
        private String placementId;
        private boolean enabled;

        /**
         * This response-level click URL is a separate value from the clickUrl held by each AdsBean
         * and by each VideoBean; it is null unless setClickUrl was called.
         */
        public String getClickUrl() {
            return clickUrl;
        }

        /**
         * Each setter stores its argument and returns this, so calls can be chained, and calling
         * the same setter twice keeps only the last value.
         */
        public static class AdResponseInfoBuilder {
            private int status;
            private int adCount;
            private String token;
            private double ratio;
            private int timeoutSeconds;
            private String platform;
            private String appId;
            private String clickUrl;
            private String placementId;
            private boolean enabled;

            public AdResponseInfoBuilder setStatus(int status) {
                this.status = status;
                return this;
            }

            public AdResponseInfoBuilder setAdCount(int adCount) {
                this.adCount = adCount;
                return this;
            }

            public AdResponseInfoBuilder setToken(String token) {
                this.token = token;
                return this;
            }

            public AdResponseInfoBuilder setRatio(double ratio) {
                this.ratio = ratio;
                return this;
            }

            public AdResponseInfoBuilder setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
                return this;
            }

            /**
             * Each call builds a new object from the builder's current state, so one builder can
             * produce several: setStatus(1).build() followed by setStatus(2).build() gives two
             * objects with status 1 and 2.
             */
            public AdResponseInfo build() {
                return new AdResponseInfo(this);
            }

        }
    }

    /**
     * One ad entry. Nothing here enforces which of nativeAd, richMedia or video is filled, and
     * any of them may be null.
     */
    public static class AdsBean implements Parcelable {

        private String adId;
        /**
         * Stored exactly as passed to AdsBeanBuilder.setAdType, 0 when unset, and parcelled as a
         * plain int straight after adId.
         */
        private int type;
        private String title;
        private String description;
        private String clickUrl;
        private VideoBean video;
        private NativeBean nativeAd;
        private RichMediaBean richMedia;

        /**
         * Returns clickUrl, which holds the value given to AdsBeanBuilder.setClickUrl or read back
         * from a parcel.
         */
        public String getClickUrl() {
            return clickUrl;
        }

        /**
         * Null when setDescription was not called or when the parcel held a null string at this
         * position.
         */
        public String getDescription() {
            return description;
        }

        /**
         * Returns the field nativeAd: the same NativeBean instance that was passed to the builder,
         * or a fresh one rebuilt by the parcel constructor, and null if neither supplied one.
         */
        public NativeBean getNativeBean() {
            return nativeAd;
        }

        /**
         * Same rules as getNativeBean: the instance from the builder or from the parcel, otherwise
         * null.
         */
        public RichMediaBean getRichMedia() {
            return richMedia;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Builder names differ from field names here: adType goes into type and nativeBean into
         * nativeAd. Nested beans are shared with the builder rather than cloned.
         */
        public AdsBean(AdsBeanBuilder adsBeanBuilder) {
            this.adId = adsBeanBuilder.adId;
            this.type = adsBeanBuilder.adType;
            this.title = adsBeanBuilder.title;
            this.description = adsBeanBuilder.description;
            this.clickUrl = adsBeanBuilder.clickUrl;
            this.nativeAd = adsBeanBuilder.nativeBean;
            this.richMedia = adsBeanBuilder.richMedia;
            this.video = adsBeanBuilder.video;
        }

        /**
         * The read order must mirror writeToParcel exactly: adId, type, title, description,
         * nativeAd, richMedia, clickUrl, video. A Parcel stores no field names, so reordering
         * either side shifts every later value.
         */
        protected AdsBean(Parcel in) {
            this.adId = in.readString();
            this.type = in.readInt();
            this.title = in.readString();
            this.description = in.readString();
            // The class loader lets readParcelable resolve the class name that writeParcelable
            // stored in front of the nested bean and reach its CREATOR.
            this.nativeAd = in.readParcelable(NativeBean.class.getClassLoader());
            this.richMedia = in.readParcelable(RichMediaBean.class.getClassLoader());
            this.clickUrl = in.readString();
            this.video = in.readParcelable(VideoBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            // 0 tells the platform that the parcel holds no file descriptors, and none of these
            // fields is one.
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor, with clickUrl written after the two nested
         * objects and before video.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adId);
            dest.writeInt(this.type);
            dest.writeString(this.title);
            dest.writeString(this.description);
            // writeParcelable records the nested bean's class name ahead of its fields, which lets
            // the reader find NativeBean.CREATOR; a null nativeAd is written as a null marker and
            // reads back as null.
            dest.writeParcelable(this.nativeAd, flags);
            dest.writeParcelable(this.richMedia, flags);
            dest.writeString(this.clickUrl);
            // The flags argument is passed unchanged to every nested bean, just as it is for
            // nativeAd and richMedia.
            dest.writeParcelable(this.video, flags);
        }

        /**
         * Android's Parcelable machinery looks this field up by the exact name CREATOR, so it has
         * to stay public, static and named this way for AdsBean values to be read back.
         */
        public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
            @Override
            public AdsBean createFromParcel(Parcel in) {
                return new AdsBean(in);
            }

            @Override
            public AdsBean[] newArray(int size) {
                // Returns an array of the given size filled with nulls, for the platform to use
                // when it reads typed arrays of AdsBean.
                return new AdsBean[size];
            }
        };

        /**
         * Unset fields stay null, or 0 for adType, and build does no checking, so an entry with no
         * id and no nested bean is accepted as it is.
         */
        public static class AdsBeanBuilder {
            private String adId;
            private int adType;
            private String title;
            private String description;
            private String clickUrl;
            private NativeBean nativeBean;
            private RichMediaBean richMedia;
            private VideoBean video;

            public AdsBeanBuilder setAdId(String adId) {
                this.adId = adId;
                return this;
            }

            public AdsBeanBuilder setAdType(int adType) {
                this.adType = adType;
                return this;
            }

            public AdsBeanBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public AdsBeanBuilder setDescription(String description) {
                this.description = description;
                return this;
            }

            public AdsBeanBuilder setNativeBean(NativeBean nativeBean) {
                this.nativeBean = nativeBean;
                return this;
            }

            public AdsBeanBuilder setRichMedia(RichMediaBean richMedia) {
                this.richMedia = richMedia;
                return this;
            }

            public AdsBeanBuilder setVideo(VideoBean video) {
                this.video = video;
                return this;
            }

            public AdsBeanBuilder setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
                return this;
            }

            /**
             * Reusing the builder after build makes the next AdsBean share the same nested
             * instances: two builds after a single setNativeBean call both return that one
             * NativeBean from getNativeBean.
             */
            public AdsBean build() {
                return new AdsBean(this);
            }
        }

        /**
         * Rich-media part of an ad: a media type, width and height, a content string and two URL
         * arrays, created either from RichMediaBeanBuilder or from a parcel.
         */
        public static class RichMediaBean implements Parcelable {

            private String mediaType;

            private int width;
            private int height;
            private String content;
            private String[] clickUrls;
            private String[] trackingUrls;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getContent() {
                return content;
            }

            /**
             * Returns the stored array without copying it, so writing into the result changes this
             * bean; null when no array was set.
             */
            public String[] getClickUrls() {
                return clickUrls;
            }

            public String[] getTrackingUrls() {
                return trackingUrls;
            }

            /**
             * Reads mediaType, width, height, content, clickUrls and trackingUrls in the same
             * order writeToParcel writes them; createStringArray gives null back for an array that
             * was written as null.
             */
            RichMediaBean(Parcel in) {
                this.mediaType = in.readString();
                this.width = in.readInt();
                this.height = in.readInt();
                this.content = in.readString();
                this.clickUrls = in.createStringArray();
                this.trackingUrls = in.createStringArray();
            }

            /**
             * The arrays are kept by reference: a later setClickUrls call on the builder does not
             * reach this bean, but writing into the original array does.
             */
            RichMediaBean(RichMediaBeanBuilder richMediaBeanBuilder) {
                mediaType = richMediaBeanBuilder.mediaType;
                width = richMediaBeanBuilder.width;
                height = richMediaBeanBuilder.height;
                content = richMediaBeanBuilder.content;
                clickUrls = richMediaBeanBuilder.clickUrls;
                trackingUrls = richMediaBeanBuilder.trackingUrls;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Mirrors the parcel constructor field for field, so any new field has to be added
                // at the same position on both sides.
                dest.writeString(this.mediaType);
                dest.writeInt(this.width);
                dest.writeInt(this.height);
                dest.writeString(this.content);
                dest.writeStringArray(this.clickUrls);
                dest.writeStringArray(this.trackingUrls);
            }

            /**
             * Used when AdsBean reads its richMedia field through RichMediaBean's class loader, so
             * it must stay public and static.
             */
            public static final Creator<RichMediaBean> CREATOR = new Creator<RichMediaBean>() {
                @Override
                public RichMediaBean createFromParcel(Parcel in) {
                    return new RichMediaBean(in);
                }

                @Override
                public RichMediaBean[] newArray(int size) {
                    return new RichMediaBean[size];
                }
            };

            /**
             * Width and height stay 0, and the strings and arrays stay null, for any setter that
             * is never called.
             */
            public static class RichMediaBeanBuilder {
                private String mediaType;

                private int width;
                private int height;
                private String content;
                private String[] clickUrls;
                private String[] trackingUrls;

                public RichMediaBeanBuilder setWidth(int width) {
                    this.width = width;
                    return this;
                }

                public RichMediaBeanBuilder setHeight(int height) {
                    this.height = height;
                    return this;
                }

                public RichMediaBeanBuilder setContent(String content) {
                    this.content = content;
                    return this;
                }

                public RichMediaBeanBuilder setMediaType(String mediaType) {
                    this.mediaType = mediaType;
                    return this;
                }


                public RichMediaBeanBuilder setClickUrls(String[] clickUrls) {
                    this.clickUrls = clickUrls;
                    return this;
                }

                public RichMediaBeanBuilder setTrackingUrls(String[] trackingUrls) {
                    this.trackingUrls = trackingUrls;
                    return this;
                }

                /**
                 * Each call makes a new bean, and beans built from one builder share the same
                 * array instances.
                 */
                public RichMediaBean build() {
                    return new RichMediaBean(this);
                }

            }
        }

        /**
         * Video part of an ad. Extending BaseNativeAd lets the inherited title, description, icon,
         * cover image, call-to-action and category sit next to the video URLs, the VAST data and
         * the tracking URL arrays.
         */
        public static class VideoBean extends BaseNativeAd implements Parcelable {

            /**
             * Parcelled as one byte, 1 for true and 0 for false.
             */
            private boolean skippable;
            private String videoUrl;
            private VastBean vast;
            private String previewUrl;
            private String clickUrl;
            private String fallbackUrl;
            private String deepLinkUrl;
            private String[] impressionUrls;
            private String[] clickUrls;
            private String[] errorUrls;
            private String thumbnailUrl;
            private int duration;

            public boolean isSkippable() {
                return skippable;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public VastBean getVast() {
                return vast;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }


            /**
             * This video-level click URL is separate from AdsBean's clickUrl, from
             * AdResponseInfo's clickUrl and from the clickUrls array below.
             */
            public String getClickUrl() {
                return clickUrl;
            }

            /**
             * Returns thumbnailUrl, not the inherited mCoverImageUrl that the builder's
             * setCoverImageUrl fills, so the two values can differ on the same bean.
             */
            public String getCoverUrl() {
                return thumbnailUrl;
            }

            /**
             * Like the other array getters here, it returns the stored array without copying it,
             * and the result may be null.
             */
            public String[] getImpressionUrls() {
                return impressionUrls;
            }

            public String[] getClickUrls() {
                return clickUrls;
            }

            public String[] getErrorUrls() {
                return errorUrls;
            }

            /**
             * The builder's title, description, iconUrl, coverImageUrl, ctaLabel and category go
             * into the inherited m-prefixed fields, so setCtaLabel ends up in mCallToAction; every
             * other value goes into this class's own fields.
             */
            VideoBean(VideoBeanBuilder videoBeanBuilder) {
                skippable = videoBeanBuilder.skippable;
                videoUrl = videoBeanBuilder.videoUrl;
                vast = videoBeanBuilder.vast;
                previewUrl = videoBeanBuilder.previewUrl;
                clickUrl = videoBeanBuilder.clickUrl;
                fallbackUrl = videoBeanBuilder.fallbackUrl;
                impressionUrls = videoBeanBuilder.impressionUrls;
                clickUrls = videoBeanBuilder.clickUrls;
                errorUrls = videoBeanBuilder.errorUrls;
                thumbnailUrl = videoBeanBuilder.thumbnailUrl;
                duration = videoBeanBuilder.duration;
                deepLinkUrl = videoBeanBuilder.deepLinkUrl;
                // The inherited fields are assigned directly, so BaseNativeAd has to keep them
                // visible to this subclass.
                mTitle = videoBeanBuilder.title;
                mDescription = videoBeanBuilder.description;
                mIconUrl = videoBeanBuilder.iconUrl;
                mCoverImageUrl = videoBeanBuilder.coverImageUrl;
                mCallToAction = videoBeanBuilder.ctaLabel;
                mCategory = videoBeanBuilder.category;
            }

            /**
             * super(in) must come first because writeToParcel puts BaseNativeAd's part at the
             * front. After it come skippable, videoUrl, vast, thumbnailUrl, duration, previewUrl,
             * clickUrl, fallbackUrl, deepLinkUrl and the three URL arrays, in writer order.
             */
            protected VideoBean(Parcel in) {
                super(in);
                // The byte 1 written for true reads back as true; any other nonzero byte would
                // also read as true.
                this.skippable = in.readByte() != 0;
                this.videoUrl = in.readString();
                // vast comes back as null if it was written as null, just as the nested beans in
                // AdsBean do.
                this.vast = in.readParcelable(VastBean.class.getClassLoader());
                this.thumbnailUrl = in.readString();
                this.duration = in.readInt();
                this.previewUrl = in.readString();
                this.clickUrl = in.readString();
                this.fallbackUrl = in.readString();
                this.deepLinkUrl = in.readString();
                this.impressionUrls = in.createStringArray();
                this.clickUrls = in.createStringArray();
                this.errorUrls = in.createStringArray();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The superclass part goes first so that its values lead the parcel, which is what
                // super(in) in the parcel constructor expects.
                super.writeToParcel(dest, flags);
                dest.writeByte(this.skippable ? (byte) 1 : (byte) 0);
                dest.writeString(this.videoUrl);
                // The flags are passed unchanged to the nested VastBean.
                dest.writeParcelable(this.vast, flags);
                dest.writeString(this.thumbnailUrl);
                dest.writeInt(this.duration);
                dest.writeString(this.previewUrl);
                dest.writeString(this.clickUrl);
                dest.writeString(this.fallbackUrl);
                dest.writeString(this.deepLinkUrl);
                dest.writeStringArray(this.impressionUrls);
                dest.writeStringArray(this.clickUrls);
                dest.writeStringArray(this.errorUrls);
            }

            @Override
            public int describeContents() {
                // No file descriptors are written by this class or by the part written through
                // super.writeToParcel above.
                return 0;
            }

            /**
             * Looked up by name when AdsBean reads its video field, so it must stay public and
             * static.
             */
            public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
                @Override
                public VideoBean createFromParcel(Parcel in) {
                    return new VideoBean(in);
                }

                @Override
                public VideoBean[] newArray(int size) {
                    return new VideoBean[size];
                }
            };

            /**
             * VAST-related part of a video: width, height and a TrackingBean of event URL arrays,
             * parcelled as two ints followed by the nested tracking bean.
             */
            public static class VastBean implements Parcelable {
                private int width;
                private int height;
                private TrackingBean tracking;

                public int getWidth() {
                    return width;
                }

                public TrackingBean getTracking() {
                    return tracking;
                }

                /**
                 * Reads width, then height, then tracking, matching writeToParcel; a tracking bean
                 * written as null reads back as null.
                 */
                VastBean(Parcel in) {
                    this.width = in.readInt();
                    this.height = in.readInt();
                    this.tracking = in.readParcelable(TrackingBean.class.getClassLoader());
                }

                /**
                 * Copies the builder's values; the TrackingBean is shared with the builder, not
                 * cloned.
                 */
                VastBean(VastBeanBuilder vastBeanBuilder) {
                    width = vastBeanBuilder.width;
                    height = vastBeanBuilder.height;
                    tracking = vastBeanBuilder.tracking;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.width);
                    dest.writeInt(this.height);
                    dest.writeParcelable(this.tracking, flags);
                }

                /**
                 * Used through VastBean's class loader when VideoBean reads its vast field.
                 */
                public static final Creator<VastBean> CREATOR = new Creator<VastBean>() {
                    @Override
                    public VastBean createFromParcel(Parcel in) {
                        return new VastBean(in);
                    }

                    @Override
                    public VastBean[] newArray(int size) {
                        return new VastBean[size];
                    }
                };

                /**
                 * Width and height stay 0, and tracking stays null, when their setters are not
                 * called.
                 */
                public static class VastBeanBuilder {
                    private int width;
                    private int height;
                    private VastBean.TrackingBean tracking;

                    public VastBeanBuilder setWidth(int width) {
                        this.width = width;
                        return this;
                    }

                    public VastBeanBuilder setHeight(int height) {
                        this.height = height;
                        return this;
                    }

                    public VastBeanBuilder setTracking(TrackingBean trackingBean) {
                        this.tracking = trackingBean;
                        return this;
                    }

                    /**
                     * Each call makes a new VastBean, and beans built from one builder share the
                     * same TrackingBean.
                     */
                    public VastBean build() {
                        return new VastBean(this);
                    }
                }

                /**
                 * Holds fourteen String arrays named after playback and interaction events, each
                 * written to and read from a parcel in one fixed order.
                 */
                public static class TrackingBean implements Parcelable {
                    private String[] startUrls;
                    private String[] firstQuartileUrls;
                    private String[] midpointUrls;
                    private String[] thirdQuartileUrls;
                    private String[] completeUrls;
                    private String[] pauseUrls;
                    private String[] resumeUrls;
                    private String[] skipUrls;
                    private String[] muteUrls;
                    private String[] unmuteUrls;
                    private String[] fullscreenUrls;
                    private String[] closeUrls;
                    private String[] errorUrls;
                    private String[] clickUrls;

                    /**
                     * Each array reference from the builder is stored unchanged, and any array
                     * never set on the builder is null.
                     */
                    TrackingBean(TrackingBeanBuilder trackingBeanBuilder) {
                        startUrls = trackingBeanBuilder.startUrls;
                        firstQuartileUrls = trackingBeanBuilder.firstQuartileUrls;
                        midpointUrls = trackingBeanBuilder.midpointUrls;
                        thirdQuartileUrls = trackingBeanBuilder.thirdQuartileUrls;
                        completeUrls = trackingBeanBuilder.completeUrls;
                        pauseUrls = trackingBeanBuilder.pauseUrls;
                        resumeUrls = trackingBeanBuilder.resumeUrls;
                        skipUrls = trackingBeanBuilder.skipUrls;
                        muteUrls = trackingBeanBuilder.muteUrls;
                        unmuteUrls = trackingBeanBuilder.unmuteUrls;
                        fullscreenUrls = trackingBeanBuilder.fullscreenUrls;
                        closeUrls = trackingBeanBuilder.closeUrls;
                        errorUrls = trackingBeanBuilder.errorUrls;
                        clickUrls = trackingBeanBuilder.clickUrls;
                    }

                    /**
                     * Reads the fourteen arrays in writeToParcel's order, from startUrls to
                     * clickUrls. Since every value has the same type, swapping two reads raises no
                     * error but puts URLs under the wrong event.
                     */
                    protected TrackingBean(Parcel in) {
                        this.startUrls = in.createStringArray();
                        this.firstQuartileUrls = in.createStringArray();
                        this.midpointUrls = in.createStringArray();
                        this.thirdQuartileUrls = in.createStringArray();
                        this.completeUrls = in.createStringArray();
                        this.pauseUrls = in.createStringArray();
                        this.resumeUrls = in.createStringArray();
                        this.skipUrls = in.createStringArray();
                        this.muteUrls = in.createStringArray();
                        this.unmuteUrls = in.createStringArray();
                        this.fullscreenUrls = in.createStringArray();
                        this.closeUrls = in.createStringArray();
                        this.errorUrls = in.createStringArray();
                        this.clickUrls = in.createStringArray();
                    }

                    /**
                     * Returns the array itself; null when no start URLs were set or when a null
                     * array was parcelled.
                     */
                    public String[] getStartUrls() {
                        return startUrls;
                    }

                    public String[] getFirstQuartileUrls() {
                        return firstQuartileUrls;
                    }

                    public String[] getMidpointUrls() {
                        return midpointUrls;
                    }

                    public String[] getThirdQuartileUrls() {
                        return thirdQuartileUrls;
                    }

                    @Override
                    public int describeContents() {
                        // 0 because the bean holds only string arrays and no file descriptors.
                        return 0;
                    }

                    public String[] getCompleteUrls() {
                        return completeUrls;
                    }

                    public String[] getPauseUrls() {
                        return pauseUrls;
                    }

                    public String[] getClickUrls() {
                        return clickUrls;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // For example, startUrls {"a","b"} and firstQuartileUrls null are written
                        // as a two-element string array and then a null array, and the parcel
                        // constructor reads them back as a two-element array and null.
                        dest.writeStringArray(this.startUrls);
                        dest.writeStringArray(this.firstQuartileUrls);
                        dest.writeStringArray(this.midpointUrls);
                        dest.writeStringArray(this.thirdQuartileUrls);
                        dest.writeStringArray(this.completeUrls);
                        dest.writeStringArray(this.pauseUrls);
                        dest.writeStringArray(this.resumeUrls);
                        dest.writeStringArray(this.skipUrls);
                        dest.writeStringArray(this.muteUrls);
                        dest.writeStringArray(this.unmuteUrls);
                        dest.writeStringArray(this.fullscreenUrls);
                        dest.writeStringArray(this.closeUrls);
                        dest.writeStringArray(this.errorUrls);
                        dest.writeStringArray(this.clickUrls);
                    }

                    /**
                     * Used through TrackingBean's class loader when VastBean reads its tracking
                     * field, so it must stay public and static.
                     */
                    public static final Creator<TrackingBean> CREATOR = new Creator<TrackingBean>() {
                        @Override
                        public TrackingBean createFromParcel(Parcel in) {
                            return new TrackingBean(in);
                        }

                        @Override
                        public TrackingBean[] newArray(int size) {
                            return new TrackingBean[size];
                        }
                    };

                    /**
                     * Each setter keeps the given array reference, and build passes all fourteen
                     * to the TrackingBean constructor, including any still null.
                     */
                    public static class TrackingBeanBuilder {
                        private String[] startUrls;
                        private String[] firstQuartileUrls;
                        private String[] midpointUrls;
                        private String[] thirdQuartileUrls;
                        private String[] completeUrls;
                        private String[] pauseUrls;
                        private String[] resumeUrls;
                        private String[] skipUrls;
                        private String[] muteUrls;
                        private String[] unmuteUrls;
                        private String[] fullscreenUrls;
                        private String[] closeUrls;
                        private String[] errorUrls;
                        private String[] clickUrls;

                        public TrackingBeanBuilder setStartUrls(String[] startUrls) {
                            this.startUrls = startUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setFirstQuartileUrls(String[] firstQuartileUrls) {
                            this.firstQuartileUrls = firstQuartileUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setMidpointUrls(String[] midpointUrls) {
                            this.midpointUrls = midpointUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setThirdQuartileUrls(String[] thirdQuartileUrls) {
                            this.thirdQuartileUrls = thirdQuartileUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setCompleteUrls(String[] completeUrls) {
                            this.completeUrls = completeUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setPauseUrls(String[] pauseUrls) {
                            this.pauseUrls = pauseUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setResumeUrls(String[] resumeUrls) {
                            this.resumeUrls = resumeUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setSkipUrls(String[] skipUrls) {
                            this.skipUrls = skipUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setMuteUrls(String[] muteUrls) {
                            this.muteUrls = muteUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setUnmuteUrls(String[] unmuteUrls) {
                            this.unmuteUrls = unmuteUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setFullscreenUrls(String[] fullscreenUrls) {
                            this.fullscreenUrls = fullscreenUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setCloseUrls(String[] closeUrls) {
                            this.closeUrls = closeUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setErrorUrls(String[] errorUrls) {
                            this.errorUrls = errorUrls;
                            return this;
                        }

                        public TrackingBeanBuilder setClickUrls(String[] clickUrls) {
                            this.clickUrls = clickUrls;
                            return this;
                        }

                        /**
                         * Several builds from one builder share the same array instances.
                         */
                        public TrackingBean build() {
                            return new TrackingBean(this);
                        }
                    }
                }
            }

            /**
             * Collects the video's own fields plus six values that the VideoBean constructor moves
             * into BaseNativeAd's inherited fields; unset strings and arrays stay null, duration
             * stays 0 and skippable stays false.
             */
            public static class VideoBeanBuilder {
                private boolean skippable;
                private String videoUrl;
                private VastBean vast;
                private String thumbnailUrl;
                private int duration;
                private String previewUrl;
                private String clickUrl;
                private String fallbackUrl;
                private String deepLinkUrl;
                private String[] impressionUrls;
                private String[] clickUrls;
                private String[] errorUrls;
                private String title;
                private String description;
                private String iconUrl;
                private String coverImageUrl;
                private String ctaLabel;
                private String category;

                public VideoBeanBuilder setSkippable(boolean skippable) {
                    this.skippable = skippable;
                    return this;
                }

                public VideoBeanBuilder setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                    return this;
                }

                public VideoBeanBuilder setVast(VastBean vast) {
                    this.vast = vast;
                    return this;
                }

                /**
                 * This is the value VideoBean.getCoverUrl returns, not the one set through
                 * setCoverImageUrl.
                 */
                public VideoBeanBuilder setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                    return this;
                }

                public VideoBeanBuilder setDuration(int duration) {
                    this.duration = duration;
                    return this;
                }

                public VideoBeanBuilder setPreviewUrl(String previewUrl) {
                    this.previewUrl = previewUrl;
                    return this;
                }

                public VideoBeanBuilder setClickUrl(String clickUrl) {
                    this.clickUrl = clickUrl;
                    return this;
                }

                public VideoBeanBuilder setFallbackUrl(String fallbackUrl) {
                    this.fallbackUrl = fallbackUrl;
                    return this;
                }

                public VideoBeanBuilder setDeepLinkUrl(String deepLinkUrl) {
                    this.deepLinkUrl = deepLinkUrl;
                    return this;
                }

                public VideoBeanBuilder setImpressionUrls(String[] impressionUrls) {
                    this.impressionUrls = impressionUrls;
                    return this;
                }

                public VideoBeanBuilder setClickUrls(String[] clickUrls) {
                    this.clickUrls = clickUrls;
                    return this;
                }

                public VideoBeanBuilder setErrorUrls(String[] errorUrls) {
                    this.errorUrls = errorUrls;
                    return this;
                }

                public VideoBeanBuilder setTitle(String title) {
                    this.title = title;
                    return this;
                }

                public VideoBeanBuilder setDescription(String description) {
                    this.description = description;
                    return this;
                }

                public VideoBeanBuilder setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                    return this;
                }

                public VideoBeanBuilder setCoverImageUrl(String coverImageUrl) {
                    this.coverImageUrl = coverImageUrl;
                    return this;
                }

                /**
                 * Becomes the inherited mCallToAction in the built VideoBean.
                 */
                public VideoBeanBuilder setCtaLabel(String ctaLabel) {
                    this.ctaLabel = ctaLabel;
                    return this;
                }

                public VideoBeanBuilder setCategory(String category) {
                    this.category = category;
                    return this;
                }

                /**
                 * Each call makes a new VideoBean sharing this builder's VastBean and arrays.
                 */
                public VideoBean build() {
                    return new VideoBean(this);
                }
            }


        }

        /**
         * Native ad part: extends BaseNativeAd for the shared display fields and adds a subtitle,
         * review count, rating, sponsored flag, app id, package name, and image and screenshot URL
         * arrays.
         */
        public static class NativeBean extends BaseNativeAd implements Parcelable {
            private String subtitle;
            private int reviewCount;
            private int rating;
            private boolean sponsored;
            private String appId;
            private String packageName;
            private String[] imageUrls;
            private String[] screenshotUrls;

            public String getSubtitle() {
                return subtitle;
            }

            /**
             * The int exactly as given to setRating, or 0 if the setter was not called.
             */
            public int getRating() {
                return rating;
            }

            public String getAppId() {
                return appId;
            }

            public String getPackageName() {
                return packageName;
            }

            /**
             * Returns the stored array without copying it; null when it was never set.
             */
            public String[] getImageUrls() {
                return imageUrls;
            }

            public String[] getScreenshotUrls() {
                return screenshotUrls;
            }

            /**
             * The builder's category, description, title, iconUrl, coverImageUrl and callToAction
             * go into the inherited m-prefixed fields; the rest go into this class's own fields,
             * with arrays kept by reference.
             */
            NativeBean(NativeBeanBuilder nativeBeanBuilder) {
                mCategory = nativeBeanBuilder.category;
                mDescription = nativeBeanBuilder.description;
                mTitle = nativeBeanBuilder.title;
                mIconUrl = nativeBeanBuilder.iconUrl;
                subtitle = nativeBeanBuilder.subtitle;
                reviewCount = nativeBeanBuilder.reviewCount;
                rating = nativeBeanBuilder.rating;
                sponsored = nativeBeanBuilder.sponsored;
                appId = nativeBeanBuilder.appId;
                packageName = nativeBeanBuilder.packageName;
                mCoverImageUrl = nativeBeanBuilder.coverImageUrl;
                imageUrls = nativeBeanBuilder.imageUrls;
                screenshotUrls = nativeBeanBuilder.screenshotUrls;
                mCallToAction = nativeBeanBuilder.callToAction;
            }

            /**
             * super(in) reads the BaseNativeAd part first; mCategory is then read right after it,
             * so it must stay the first value after the superclass part, matching writeToParcel.
             */
            NativeBean(Parcel in) {
                super(in);
                this.mCategory = in.readString();
                this.subtitle = in.readString();
                this.reviewCount = in.readInt();
                this.rating = in.readInt();
                // A byte of 1 reads back as true and 0 as false, mirroring how writeToParcel
                // encodes the flag.
                this.sponsored = in.readByte() != 0;
                this.appId = in.readString();
                this.packageName = in.readString();
                this.imageUrls = in.createStringArray();
                this.screenshotUrls = in.createStringArray();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The BaseNativeAd part is written first so that super(in) in the parcel
                // constructor finds it at the start of this bean's data.
                super.writeToParcel(dest, flags);
                dest.writeString(this.mCategory);
                dest.writeString(this.subtitle);
                dest.writeInt(this.reviewCount);
                dest.writeInt(this.rating);
                dest.writeByte(this.sponsored ? (byte) 1 : (byte) 0);
                dest.writeString(this.appId);
                dest.writeString(this.packageName);
                dest.writeStringArray(this.imageUrls);
                dest.writeStringArray(this.screenshotUrls);
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written here.
                return 0;
            }

            /**
             * Used through NativeBean's class loader when AdsBean reads its nativeAd field, so it
             * must stay public and static.
             */
            public static final Creator<NativeBean> CREATOR = new Creator<NativeBean>() {
                @Override
                public NativeBean createFromParcel(Parcel in) {
                    return new NativeBean(in);
                }

                @Override
                public NativeBean[] newArray(int size) {
                    return new NativeBean[size];
                }
            };

            /**
             * Any setter left uncalled leaves its field null, or 0 for reviewCount and rating and
             * false for sponsored, in the built NativeBean.
             */
            public static class NativeBeanBuilder {
                private String category;
                private String description;
                private String title;
                private String iconUrl;
                private String subtitle;
                private int reviewCount;
                private int rating;
                private boolean sponsored;
                private String appId;
                private String packageName;
                private String coverImageUrl;
                private String[] imageUrls;
                private String[] screenshotUrls;
                private String callToAction;

                public NativeBeanBuilder setCategory(String category) {
                    this.category = category;
                    return this;
                }

                public NativeBeanBuilder setDescription(String description) {
                    this.description = description;
                    return this;
                }

                public NativeBeanBuilder setTitle(String title) {
                    this.title = title;
                    return this;
                }

                public NativeBeanBuilder setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                    return this;
                }

                public NativeBeanBuilder setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                    return this;
                }

                public NativeBeanBuilder setReviewCount(int reviewCount) {
                    this.reviewCount = reviewCount;
                    return this;
                }

                public NativeBeanBuilder setRating(int rating) {
                    this.rating = rating;
                    return this;
                }

                public NativeBeanBuilder setSponsored(boolean sponsored) {
                    this.sponsored = sponsored;
                    return this;
                }

                public NativeBeanBuilder setAppId(String appId) {
                    this.appId = appId;
                    return this;
                }

                public NativeBeanBuilder setPackageName(String packageName) {
                    this.packageName = packageName;
                    return this;
                }

                public NativeBeanBuilder setCoverImageUrl(String coverImageUrl) {
                    this.coverImageUrl = coverImageUrl;
                    return this;
                }

                public NativeBeanBuilder setImageUrls(String[] imageUrls) {
                    this.imageUrls = imageUrls;
                    return this;
                }

                public NativeBeanBuilder setScreenshotUrls(String[] screenshotUrls) {
                    this.screenshotUrls = screenshotUrls;
                    return this;
                }

                /**
                 * Becomes the inherited mCallToAction; VideoBeanBuilder fills the same inherited
                 * field through setCtaLabel.
                 */
                public NativeBeanBuilder setCallToAction(String callToAction) {
                    this.callToAction = callToAction;
                    return this;
                }

                /**
                 * Each call makes a new NativeBean sharing this builder's arrays.
                 */
                public NativeBean build() {
                    return new NativeBean(this);
                }
            }
        }
    }

    /**
     * Any part left unset is null in the built response.
     */
    public static class NewAdResponseBuilder {
        private AdResponseInfo info;

        private String message;

        private List<AdsBean> ads;

        public NewAdResponseBuilder setAdInfo(AdResponseInfo info) {
            this.info = info;
            return this;
        }

        public NewAdResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Keeps the list reference itself, so adding to the list after build changes what getAds
         * returns on every response built from it.
         */
        public NewAdResponseBuilder setAds(List<AdsBean> ads) {
            this.ads = ads;
            return this;
        }

        /**
         * Each call returns a new NewAdResponse that shares this builder's info object and list
         * instance.
         */
        public NewAdResponse build() {
            return new NewAdResponse(this);
        }
    }

}
