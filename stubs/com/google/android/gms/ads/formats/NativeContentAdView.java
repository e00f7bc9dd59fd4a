/*
 * Stand-in (see com.google.android.gms.ads.MobileAds): the frame a native content ad is shown in.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    private View callToActionView;
    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeContentAd ad) {
        // Only kept here, while Google's registers the ad's views.
        nativeAd = ad;
    }
}
