package com.dorlelor.adsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The texts and images every native ad has, house or network. The parcel holds title,
 * description, icon, cover and call to action; subclasses write their own fields after them.
 */
public class BaseNativeAd implements Parcelable {
    protected String mTitle;
    protected String mDescription;
    protected String mIconUrl;
    protected String mCoverImageUrl;
    protected String mCallToAction;
    /**
     * Category, network name and ad type are not parcelled, so they are null after crossing an
     * Intent.
     */
    protected String mCategory;
    protected String mNetworkName;
    protected String mAdType;

    public BaseNativeAd() {
    }

    /**
     * Reads in the order writeToParcel writes. A subclass reads its own fields after calling this,
     * in its own write order.
     */
    protected BaseNativeAd(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mIconUrl = in.readString();
        mCoverImageUrl = in.readString();
        mCallToAction = in.readString();
    }

    /**
     * Keep in step with the Parcel constructor: a field added here must be read there at the same
     * place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mIconUrl);
        dest.writeString(mCoverImageUrl);
        dest.writeString(mCallToAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public String getAdCallToAction() {
        return mCallToAction;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        mCoverImageUrl = coverImageUrl;
    }

    public void setCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }

    public void setNetworkName(String networkName) {
        mNetworkName = networkName;
    }

    public void setAdType(String adType) {
        mAdType = adType;
    }
}
