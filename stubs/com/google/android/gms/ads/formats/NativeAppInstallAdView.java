/*
 * Stand-in (see com.google.android.gms.ads.MobileAds): the frame a native app-install ad is shown in.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    private View callToActionView;
    private NativeAppInstallAd nativeAd;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAppInstallAd ad) {
        // Only kept here, while Google's registers the ad's views.
        nativeAd = ad;
    }
}
