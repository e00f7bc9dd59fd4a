/*
 * Requests a batch of Audience Network native ads and hands them to the SDK as a list of
 * FacebookNativeAd wrappers. loadMultipleAds stores the context, placement id and requested count,
 * and loadFacebookMultiple then builds a fresh NativeAdsManager with this object as listener.
 * onAdsLoaded drains the manager into the list, and onAdError forwards the error message. reLoad
 * repeats the load from the stored fields, and registerAdView and unregisterAdView attach or
 * detach a returned ad's view for interaction.
 */
package com.dorlelor.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.dorlelor.adsdk.adapters.MultipleNativeAdapter;
import com.dorlelor.adsdk.model.BaseNativeAd;

import java.util.ArrayList;
import java.util.Map;

public class FacebookMultiple extends MultipleNativeAdapter implements NativeAdsManager.Listener {
    private static final String PLACEMENT_ID_KEY = "placement_id";

    private static final String ERROR_ADAPTER_NOT_FOUND = "can't find the adapter you have added";
    private static final String ERROR_UNSPECIFIED = "unspecified error";
    private static final String ERROR_NO_FILL = "Third-party network failed to provide an ad.";
    private static final String ERROR_ADAPTER_CONFIGURATION_ERROR = "Native Network or Custom "
            + "Event adapter was configured incorrectly.";

    /**
     * Context, placement id and count are kept so reLoad can build a new manager without the
     * original arguments.
     */
    private Context mContext;
    private String mPlacementId;
    private int mRequestNumber;
    private MultipleNativeAdapter.MultipleNativeListener mListener;
    private NativeAdsManager mManager;

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return TextUtils.isEmpty(placementId) == false;
    }

    @Override
    public void destroy() {
        // Only clears references. After this, reLoad does nothing because mManager is null.
        mContext = null;
        mListener = null;
        mManager = null;
    }

    @Override
    public void loadMultipleAds(Context context, Map<String, String> serverExtras, int
            requestNum, MultipleNativeAdapter.MultipleNativeListener listener) {
        // Listener, context and count are stored before validation, and the error below goes
        // through the listener.
        mListener = listener;
        mContext = context;
        mRequestNumber = requestNum;
        if (!extrasAreValid(serverExtras)) {
            mListener.onAdError(ERROR_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        mPlacementId = serverExtras.get(PLACEMENT_ID_KEY);
        loadFacebookMultiple();
    }

    /**
     * Does nothing until a first load has created a manager, or after destroy. Otherwise it
     * replaces the manager with a new one and loads again.
     */
    public void reLoad() {
        if (mManager != null) {
            loadFacebookMultiple();
        }
    }


    @Override
    public void registerAdView(BaseNativeAd baseAd, View view) {
        // baseAd must be a FacebookNativeAd produced by this adapter, or the cast throws
        // ClassCastException, and a null ad is ignored. The view is registered with no MediaView.
        if (baseAd != null) {
            FacebookNativeAd ad = (FacebookNativeAd) baseAd;
            ad.getNativeAd().registerViewForInteraction(view, (MediaView) null);
        }
    }

    @Override
    public void unregisterAdView(BaseNativeAd baseAd, View view) {
        // Same cast rule as registerAdView; the ad's registered views are released.
        if (baseAd != null) {
            FacebookNativeAd ad = (FacebookNativeAd) baseAd;
            ad.getNativeAd().unregisterView();
        }
    }

    @Override
    public void onAdsLoaded() {
        // If the manager is null, for example because destroy ran before this callback, the host
        // gets an error. If it exists but isLoaded is false, nothing is reported at all.
        if (mManager != null) {
            if (mManager.isLoaded()) {
                ArrayList<BaseNativeAd> adList = new ArrayList<>();
                // The list size follows the manager's unique count, not the requested number. If 5
                // were requested and 3 unique ads came back, the host receives a list of 3.
                int count = mManager.getUniqueNativeAdCount();
                // Builds one FacebookNativeAd per ad the manager counts. Each wrapper copies
                // title, description and call-to-action; this version of the library gives no
                // image URLs (its MediaView and AdIconView draw the images).
                for (int i = 0; i < count; i++) {
                    NativeAd ad = mManager.nextNativeAd();
                    FacebookNativeAd facebookAdvanceNativeAd = new FacebookNativeAd(ad);
                    facebookAdvanceNativeAd.setTitle(ad.getAdHeadline());
                    facebookAdvanceNativeAd.setDescription(ad.getAdBodyText());
                                        facebookAdvanceNativeAd.setCallToAction(ad.getAdCallToAction());
                    facebookAdvanceNativeAd.setNetworkName("facebook");
                    adList.add(facebookAdvanceNativeAd);
                }
                if (mListener != null) {
                    // The list can be empty when the manager counts no unique ads.
                    mListener.onAdsLoaded(adList);
                }
            }
        } else if (mListener != null) {
            mListener.onAdError("Facebook native ads manager is null");
        }
    }

    @Override
    public void onAdError(AdError cerror) {
        if (mListener != null) {
            mListener.onAdError(cerror.getErrorMessage());
        }
    }

    private void loadFacebookMultiple() {
        // A new manager is built on each call, so reLoad starts a fresh request and drops the old
        // manager.
        mManager = new NativeAdsManager(mContext, mPlacementId, mRequestNumber);
        mManager.setListener(this);
        // MediaCacheFlag.ALL asks the library to cache all media kinds as part of the load.
        mManager.loadAds(NativeAd.MediaCacheFlag.ALL);
    }
}
