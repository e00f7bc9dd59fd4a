package com.dorlelor.mobileads;

import com.dorlelor.adsdk.model.BaseNativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * An AdMob native ad (content or app install) as the SDK's BaseNativeAd.
 */
public class AdMobAdvanceNativeAd extends BaseNativeAd {
    private NativeAppInstallAd nativeInstallAd;
    private NativeContentAd nativeContentAd;

    /**
     * Each format has its own setter; a later call replaces the earlier ad of that format.
     */
    public void setNativeInstallAd(NativeAppInstallAd nativeInstallAd) {
        this.nativeInstallAd = nativeInstallAd;
    }

    public void setNativeContentAd(NativeContentAd nativeContentAd) {
        this.nativeContentAd = nativeContentAd;
    }
}
