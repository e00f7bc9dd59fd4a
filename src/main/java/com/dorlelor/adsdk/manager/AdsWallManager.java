/*
 * Holds the list of ads delivered for a wall and turns item positions into click and impression
 * reports. onAdsLoaded stores the list and tells the listener whether anything arrived. clickItem
 * and showItem read from that list by index, and release empties it and unregisters the wall's
 * receiver before the base class releases.
 */
package com.dorlelor.adsdk.manager;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.listener.AdsWallListener;
import com.dorlelor.adsdk.manager.rcv.AdsWallReceiver;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.util.ListUtils;

import java.util.List;

public class AdsWallManager extends BaseAdManager<AdsWallListener> {
    private List<NewAdResponse.AdsBean> ads;
    private AdsWallReceiver adsWallReceiver;
    protected AdsWallManager() {
        super(null);

    }

    /**
     * Positions outside 0..size-1 are ignored without error, as are calls made before any ads
     * arrived or after release.
     */
    public void clickItem(int position){
        if(position < 0 || null == ads || position >= ads.size()) {
            return;
        }
        handleNativeClick(ads.get(position).getNativeBean());
    }

    public void showItem(int position) {
        if(position < 0 || null == ads || position >= ads.size()) {
            return;
        }
        super.reportAdUrls((BaseNativeAd) ads.get(position).getNativeBean());
    }


    @Override
    protected void onAdsLoaded(List<NewAdResponse.AdsBean> adsBeen) {
        // The list is kept by reference, so release later clears the very list passed in here.
        ads=adsBeen;
        if(null != adListener) {
            if (ListUtils.isNullOrEmpty(ads)) {
                adListener.onAdError(ErrorCode.ERROR_NO_FILL.getValue());
            } else {
                adListener.onAdsReady();
            }
        }
    }

    public void loadCachedVideo() {
        if(null != adListener) {
            adListener.onVideoCached();
        }
    }

    @Override
    public void release() {
        if (null != ads) {
            ads.clear();
            ads = null;
        }
        dispatchClick();
        super.release();
    }

    /**
     * The call is wrapped so that a receiver the context no longer has registered cannot break
     * release; the exception is only reported.
     */
    private void dispatchClick() {
        try {
            if(null != adsWallReceiver) {
                context.unregisterReceiver(adsWallReceiver);
                adsWallReceiver = null;
            }
        } catch (Exception ex) {
            ErrorReporter.getHandler().report(ex);
        }
    }
}
