/*
 * Loads one interstitial of native, rich media or video kind and shows it on request. The load
 * callbacks store the bean and set state. createOverlayLayout, showAd and onAdClicked read state
 * to decide what to show and report, and onAdRequested resets it before each request. Native and
 * video ads are shown by starting InterstitialAdActivity and registering a receiver that release
 * unregisters. Rich media is sized and its URLs are reported in place.
 */
package com.dorlelor.adsdk.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.dorlelor.adsdk.InterstitialAdActivity;
import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.image.AdItem;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.UserSettings;
import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.manager.rcv.InterstitialReceiver;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.tracking.TrackingReporter;
import com.dorlelor.adsdk.util.AesUtils;
import com.dorlelor.adsdk.util.DensityUtil;
import com.dorlelor.adsdk.util.DisplayUtils;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.util.ProxyUtils;

public final class InterstitialManager extends RichMediaAdManager<InterstitialAdListener> {

    private static final String TAG = InterstitialManager.class.getCanonicalName();
    private NewAdResponse.AdsBean.NativeBean nativeBean;
    private NewAdResponse.AdsBean.VideoBean videoBean;
    // 0: nothing loaded, 1: native, 2: rich media, 3: video
    private int state;
    private InterstitialReceiver receiver;

    /**
     * If a true flag is stored under the proxy key of this placement, type 0 is added to the
     * requested types; otherwise only type 2 is asked for.
     */
    public InterstitialManager(Context context,String placementId) {
        super(context);
        String appId = ProxyUtils.buildProxyUrl(placementId);
        boolean isReplace = UserSettings.ensureInitialized().getBoolean(appId, false);
        if (isReplace) {
            adTypes = new int[]{2, 0};
        }else{
            adTypes = new int[]{2};
        }
    }

    /**
     * Sizes of 0 fall back to 320 x 480 dp. The AdItem is only built and centred here; state
     * becomes 2 later, in onAdUpdated.
     */
    private void loadInterstitial(String fillContent,  int width, int height) {
        if (0 == width) {
            width = 320;
        }

        if (0 == height) {
            height = 480;
        }

        String[] features = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};

        width = DensityUtil.dpToPx(width, context);
        height = DensityUtil.dpToPx(height, context);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(width, height);
        mraidListener = new AdItem(context, fillContent, false, features, this, this, true);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);
        mraidListener.setLayoutParams(lps);
        Logger.debug(TAG, "interstitial is filled");

    }

    @Override
    protected final void onAdRequested() {
        // Clearing state and the AdItem keeps an ad from an earlier request from being shown while
        // the new one loads.
        state = 0;
        mraidListener=null;
    }

    @Override
    protected final void onNativeLoaded(NewAdResponse.AdsBean.NativeBean bean) {
        super.onNativeLoaded(bean);
        nativeBean = bean;
        state = 1;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected final void onVideoLoaded(NewAdResponse.AdsBean.VideoBean videoAd) {
        super.onVideoLoaded(videoAd);
        videoBean = videoAd;
        String url = videoAd.getPreviewUrl();
        // The video counts as loaded only if a flag exists under the Base64 form of its preview
        // URL. No download starts here, so without that flag the load ends as no fill.
        boolean isExists = VideoSettings.ensureInitialized().getBoolean(AesUtils.base64Encode(url), false);
        if (isExists) {
            state = 3;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        } else {
            notifyAdError(ErrorCode.ERROR_NO_FILL.getValue());
        }
    }

    public final void setListener(InterstitialAdListener listener) {
        this.adListener = listener;
    }

    @Override
    protected final void onRichMediaLoaded(NewAdResponse.AdsBean.RichMediaBean richMediaBean) {
        super.onRichMediaLoaded(richMediaBean);
        this.richMediaBean = richMediaBean;
        Logger.debug(TAG, "mraid response  ::: " + richMediaBean.toString());
        String fillContent = this.richMediaBean.getContent();
        // Content of 100 characters or fewer is treated as no fill.
        if (fillContent.length() > 100) {
            loadInterstitial(fillContent, this.richMediaBean.getWidth(), this.richMediaBean.getHeight());
        } else {
            notifyAdError(ErrorCode.ERROR_NO_FILL.getValue());
        }
    }

    @Override
    public final void onAdUpdated(AdItem ad, boolean hasError) {
        Logger.debug(TAG + "-MRAIDViewListener", "mraidViewLoaded");
        // state is set to 2 even when hasError is true; only the listener call depends on the
        // error.
        state = 2;
        if (adListener != null && !hasError) {
            adListener.onAdLoaded();

        }

    }

    @Override
    public final void release() {
        unregisterReceiver();
        super.release();
    }

    public final boolean notifyClickListener() {
        // True once any native, rich media or video load has set state, until the next request
        // resets it.
        return state != 0;
    }

    public final void createOverlayLayout() {
        // Rich media also needs its AdItem. With state 0, or with state 2 and no AdItem, nothing
        // is shown.
        if (mraidListener != null && state == 2) {
            showMraidAd();
        } else if (state == 1) {
            showInterstitial(nativeBean);
        } else if (state == 3) {
            showInterstitial(videoBean);
        }
    }

    private void showInterstitial(BaseNativeAd bean) {
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        intent.putExtra("ad", bean);
        int screenOrientation = DisplayUtils.getScreenOrientation(context);
        intent.putExtra("predefinedOrientationKey", screenOrientation);
        // Without a context, no activity starts and no receiver is registered.
        if(null != context){
            context.startActivity(intent);
            registerReceiver();
        }
    }

    private void showMraidAd() {
        // set the size of the MRAID view
        mraidListener.setSize(richMediaBean != null ? richMediaBean.getWidth() : 320, richMediaBean != null ? richMediaBean.getHeight() : 250);

        // The click URLs are reported when the rich media ad is shown. The size call above uses
        // 320 x 250 only when richMediaBean is null.
        TrackingReporter.reportTrackUrls(context, richMediaBean.getClickUrls());
    }

    public final void showAd() {

        // Rich media (state 2) has no click action here; only native and video ads are handled.
        if (state == 1) {
            handleNativeClick(nativeBean);
        } else if (state == 3) {
            handleVideoClick(videoBean);
        }

    }

    public final void notifyClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }

    }

    public final void onAdClicked() {
        // Native ads record an impression and video ads report their URLs; since state holds one
        // value, only one branch runs.
        if (state == 1) {
            recordImpression(nativeBean);
        }
        if (state == 3) {
            super.reportAdUrls(videoBean);
        }
    }

    private void registerReceiver() {
        // The null check registers at most one receiver across repeated shows.
        if (null == receiver) {
            receiver = new InterstitialReceiver();
            receiver.setListener(this);
            receiver.register(this.context);
        }
    }

    private void unregisterReceiver(){
        if(null != receiver){
            receiver.unregister(this.context);
        }
    }
}
