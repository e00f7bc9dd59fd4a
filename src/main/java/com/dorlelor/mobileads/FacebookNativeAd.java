package com.dorlelor.mobileads;

import com.dorlelor.adsdk.model.BaseNativeAd;
import com.facebook.ads.NativeAd;

/**
 * One Audience Network native ad as the SDK's BaseNativeAd; the adapter copies its texts in.
 */
public class FacebookNativeAd extends BaseNativeAd {
    private final NativeAd nativeAd;

    /**
     * The wrapped ad is fixed at construction; getNativeAd returns that same object.
     */
    public FacebookNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
