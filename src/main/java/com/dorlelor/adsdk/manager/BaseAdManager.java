package com.dorlelor.adsdk.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlelor.adsdk.PingStartBrowser;
import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.constants.StorageKeys;
import com.dorlelor.adsdk.inner.callbacks.FailureCallback;
import com.dorlelor.adsdk.inner.callbacks.StatusCallback;
import com.dorlelor.adsdk.inner.model.AdVideoResponse;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.OptimizeSettings;
import com.dorlelor.adsdk.inner.model.entity.PkgReferrerSettings;
import com.dorlelor.adsdk.inner.model.entity.SpSettings;
import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.dorlelor.adsdk.listener.BaseListener;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.dorlelor.adsdk.request.NewAdRequest;
import com.dorlelor.adsdk.request.VideoAdRequest;
import com.dorlelor.adsdk.transport.AdRequestCallback;
import com.dorlelor.adsdk.service.OptimizeService;
import com.dorlelor.adsdk.tracking.TrackingReporter;
import com.dorlelor.adsdk.util.AdConfigManager;
import com.dorlelor.adsdk.util.AdResponseParser;
import com.dorlelor.adsdk.util.AppUtils;
import com.dorlelor.adsdk.util.InstallReporter;
import com.dorlelor.adsdk.util.ImageLoaderHelper;
import com.dorlelor.adsdk.util.IntentLauncher;
import com.dorlelor.adsdk.util.LandingPageClient;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.util.MarketUrlUtils;
import com.dorlelor.adsdk.util.NetworkUtils;
import com.dorlelor.adsdk.util.VideoFileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import free.music.offline.music.apps.audio.songs.util.PermissionUtils;

/**
 * Base for ad managers. When adTypes contains 0, an ad request and a video request run in
 * parallel. Both bump requestCount when they finish, and the second to finish (count 2) decides
 * what is delivered. A video ad wins over the kept native or rich-media ad.
 */
public abstract class BaseAdManager<T extends BaseListener> {
    protected int adTypes[];
    int[] fallbackTypes;
    protected T adListener;
    protected NewAdResponse adResponse;
    protected Context context;
    protected int currentIndex;
    protected NewAdResponse.AdsBean.NativeBean pendingNativeBean;
    protected NewAdResponse.AdsBean.RichMediaBean pendingRichMediaBean;
    protected int requestCount;
    protected String placementId;

    BaseAdManager(Context context) {
        // A null context is rejected here. Note that release() later sets it to null.
        if (context == null) {
            throw new IllegalArgumentException(ErrorCode.ERROR_ILLEGAL_ACTIVITY_STATE.getValue());
        }
        this.context = context;
        AdConfigManager.initialize(context);
    }
    /**
     * Loads ads for the placement, filtering out ads of installed apps.
     * @param placementId placement id
     * @param adSize ad size
     * @param isWaiting whether only the first ad is delivered
     */
    public final void loadAd(String placementId, int adSize, boolean isWaiting) {
        // This entry point always drops ads for installed apps. The third flag, when true,
        // delivers only the first ad; when false, onAdsLoaded gets the whole list.
        loadAdWithOptions(placementId, adSize, isWaiting, true);
    }

    /**
     * With a zero ad type, a cached video whose file is already on disk is delivered at once, and
     * no request is made.
     */
    public void loadAdWithOptions(String placementId, int adSize, final boolean isNativeAd, final boolean isFilterPkg) {
        this.placementId = placementId;
        if (hasZeroAdType()) {
            NewAdResponse.AdsBean.VideoBean videoBean = loadCachedVideo();
            if (videoBean != null) {
                onVideoLoaded(videoBean);
                return;
            }
        }
        // Both requests start here. fetchVideoAd does nothing unless adTypes contains 0.
        fetchAdResponse(placementId, adSize, isNativeAd, isFilterPkg);
        fetchVideoAd(placementId);
        onAdRequested();
    }

    protected void onAdRequested() {

    }

    /**
     * Returns null when nothing is stored, the JSON is malformed, or the preview file is not
     * cached yet.
     */
    private NewAdResponse.AdsBean.VideoBean loadCachedVideo() {
        // load any cached video
        String cachedVideoModel = VideoSettings.ensureInitialized().getStringOrDefault(VideoSettings.VideoKey.KEY_VIDEO_MODEL.getKey(),"");
        try {
            if (!cachedVideoModel.isEmpty()) {
                NewAdResponse.AdsBean.VideoBean videoBean = AdResponseParser.parseVideoModel(new JSONObject(cachedVideoModel));
                if (VideoFileUtils.isVideoCached(context, videoBean.getPreviewUrl())) {
                    return videoBean;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handleNativeAd(Context context, NewAdResponse.AdsBean.NativeBean nativeBean) {
        boolean hasStoragePermission = PermissionUtils.hasPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Falls back to opening the subtitle as a market link when there is no app id, no storage
        // permission, or the API level is below 21.
        if (TextUtils.isEmpty(nativeBean.getAppId()) || !hasStoragePermission
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String desUrl = nativeBean.getSubtitle();
            Logger.log("lclclc", desUrl);
            openUrl(context, desUrl);
            notifyAdClicked();
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                startNativeDownload(context, nativeBean);
            } else {
                // When offline, only a toast is shown and no click callback fires.
                Toast.makeText(context, "Please check your connection and try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openUrl(Context context, String desUrl) {
        String marketUrl = MarketUrlUtils.buildMarketUrl(desUrl);
        IntentLauncher.openMarketOrUrl(context, marketUrl);
    }

    private void updateShownIndex(Context context, List<NewAdResponse.AdsBean> ads) {
        // Once every ad has been shown, the record is cleared and rotation restarts. Example: ads
        // [a, b], both recorded: the key is removed and the index becomes 0.
        currentIndex = findFirstUnshownIndex(context, ads);
        if (currentIndex == -1) {
            // every ad was shown already: start over
            if (null != context) {
                SpSettings.ensureInitialized().remove(StorageKeys.StorageKey.KEY_SHOWED_ADS.getValue());
            }
            currentIndex = 0;
        }
    }

    private void removeInstalledAds(NewAdResponse response) {
        // This removes in place from the response's own list. The i-- and length-- re-check the
        // element that shifted into the freed slot. Example: [a, b, c] with a installed: i returns
        // to 0 and b is checked next.
        List<NewAdResponse.AdsBean> temp = response.getAds();
        int length = temp.size();
        for (int i = 0; i < length; i++) {
            NewAdResponse.AdsBean responseBean = temp.get(i);
            if (AppUtils.isAppInstalled(context, responseBean.getDescription())) {
                temp.remove(responseBean);
                i--;
                length--;
            }
        }
    }

    /**
     * Example: [3, 0] becomes [3]. Type 0 is served by the separate video request, not by
     * AdRequest3.
     */
    private int[] withoutZeros(int[] input) {
        List<Integer> temp = new ArrayList<>();
        for (int i : input) {
            if (i != 0) {
                temp.add(i);
            }
        }
        int[] re = new int[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            re[i] = temp.get(i);
        }
        return re;
    }

    private int findFirstUnshownIndex(Context context, List<NewAdResponse.AdsBean> ads) {
        if (context != null) {
            String showedAdsStr = SpSettings.ensureInitialized().loadString(StorageKeys.StorageKey.KEY_SHOWED_ADS.getValue());
            // String.split takes a regular expression, so the separator is read as one.
            List<String> showedAds = Arrays.asList(showedAdsStr.split(AdConstants.SEPARATOR_SHOWED_APP_PKGS.getValue()));
            int adsLength = ads.size();
            for (int i = 0; i < adsLength; i++) {
                String newAdPkg = ads.get(i).getDescription();
                if (!showedAds.contains(newAdPkg)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void dispatchClick() {
        notifyClickListener();
    }

    private void startNativeDownload(Context context, NewAdResponse.AdsBean.NativeBean nativeBean) {
        startOptimizeService(context, nativeBean);
    }

    private void fetchAdResponse(final String placementId, final int rId, final boolean isListResponse, final boolean isFilterInstalled) {
        final NewAdRequest mAdRequest = new NewAdRequest(context,
                placementId, withoutZeros(adTypes), fallbackTypes, rId,
                new AdRequestCallback<NewAdResponse>() {
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        // As the first completion, an error clears both kept ads, so the video
                        // request reports no fill if it also fails.
                        requestCount++;
                        if (hasZeroAdType()) {
                            if (requestCount == 2) {
                                notifyAdError(requestError == null ? "" : requestError.getMessage());
                            } else if (requestCount == 1) {
                                pendingNativeBean = null;
                                pendingRichMediaBean = null;
                            }
                        } else {
                            notifyAdError(requestError == null ? "" : requestError.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(NewAdResponse response) {
                        // if request count is > 2 and it is having 0 ad type, then need to return
                        if (hasZeroAdType() && requestCount > 2) {
                            return;
                        }

                        // Filtering runs before the empty check, so a response made only of
                        // installed apps is treated as no fill.
                        if (isFilterInstalled) {
                            removeInstalledAds(response);
                        }

                        requestCount++;
                        List<NewAdResponse.AdsBean> ads = response.getAds();
                        if (ads.size() > 0) {
                            adResponse = response;
                            if (isListResponse) {
                                NewAdResponse.AdsBean adsBean = ads.get(0);
                                String adType = adsBean.getTitle();
                                // An ad with an empty type ends here with no callback at all.
                                if (TextUtils.isEmpty(adType)) {
                                    return;
                                }

                                if (adType.equalsIgnoreCase("native")) {
                                    updateShownIndex(context, ads);
                                    if (hasZeroAdType()) {
                                        // Count 1 means this response came first: the ad is kept
                                        // until the video request finishes. Count 2 means the
                                        // video request finished without delivering, so this ad is
                                        // delivered now.
                                        if (requestCount == 2) {
                                            onNativeLoaded(adsBean.getNativeBean());
                                        } else if (requestCount == 1) {
                                            pendingNativeBean = adsBean.getNativeBean();
                                        }
                                    } else {
                                        onNativeLoaded(adsBean.getNativeBean());
                                    }
                                } else if (adType.equalsIgnoreCase("richmedia")) {
                                    if (hasZeroAdType()) {
                                        if (requestCount == 2) {
                                            onRichMediaLoaded(adsBean.getRichMedia());
                                        } else if (requestCount == 1) {
                                            pendingRichMediaBean = adsBean.getRichMedia();
                                        }
                                    } else {
                                        onRichMediaLoaded(adsBean.getRichMedia());
                                    }
                                }
                            } else {
                                onAdsLoaded(response.getAds());
                            }
                        } else {
                            // With a zero ad type, no fill is reported only when this is the
                            // second completion. As the first, it clears the kept ads and leaves
                            // the outcome to the video request.
                            if (hasZeroAdType() && requestCount != 2) {
                                if (requestCount == 1) {
                                    pendingNativeBean = null;
                                    pendingRichMediaBean = null;
                                }
                            } else {
                                notifyAdError(ErrorCode.ERROR_NO_FILL.getValue());
                            }
                        }
                    }
                });
        ImageLoaderHelper.getDefaultQueue(context).add(mAdRequest);
    }

    void recordImpression(NewAdResponse.AdsBean.NativeBean nativeBean) {
        if (nativeBean != null) {
            reportAdUrls(nativeBean);
            String alreadyShow = SpSettings.ensureInitialized().loadString(StorageKeys.StorageKey.KEY_SHOWED_ADS.getValue());
            // Each impression appends its subtitle and a separator. The record grows until
            // updateShownIndex clears it.
            SpSettings.ensureInitialized().saveString(StorageKeys.StorageKey.KEY_SHOWED_ADS.getValue(),
                    alreadyShow + nativeBean.getSubtitle() + AdConstants.SEPARATOR_SHOWED_APP_PKGS.getValue());
            Logger.log("PingStart", "impressReportAndPkgRecord");
        }
    }

    /**
     * Native ads report screenshot URLs and videos report click URLs. Any other type passes null.
     */
    protected void reportAdUrls(BaseNativeAd adsBean) {
        String[] urls = null;
        if (adsBean instanceof NewAdResponse.AdsBean.NativeBean) {
            NewAdResponse.AdsBean.NativeBean nativeBean = (NewAdResponse.AdsBean.NativeBean) adsBean;
            urls = nativeBean.getScreenshotUrls();
        }
        if (adsBean instanceof NewAdResponse.AdsBean.VideoBean) {
            NewAdResponse.AdsBean.VideoBean videoBean = (NewAdResponse.AdsBean.VideoBean) adsBean;
            urls = videoBean.getClickUrls();
        }
        TrackingReporter.reportTrackUrls(context, urls);
    }

    private void fetchVideoAd(final String placementId) {
        if (hasZeroAdType()) {
            final VideoAdRequest videoAdRequest = new VideoAdRequest(
                    context, placementId, new AdRequestCallback<AdVideoResponse>() {
                @Override
                public void onErrorResponse(VolleyError requestError) {
                    requestCount++;
                    if (requestCount == 2) {
                        // fall back to the ad kept from the other request
                        if (pendingNativeBean != null) {
                            onNativeLoaded(pendingNativeBean);
                        } else if (pendingRichMediaBean != null) {
                            onRichMediaLoaded(pendingRichMediaBean);
                        } else {
                            notifyAdError(ErrorCode.ERROR_NO_FILL.getValue());
                        }
                    }
                }

                @Override
                public void onResponse(AdVideoResponse response) {
                    requestCount++;
                    if (response != null) {
                        NewAdResponse.AdsBean.VideoBean videoAd = response.getVideoAd();
                        // An uncached video is only downloaded, not delivered. This request then
                        // counts as a plain completion, and a kept ad may be delivered instead.
                        if (!VideoFileUtils.isVideoCached(context, videoAd.getPreviewUrl())) {
                            VideoFileUtils.cacheVideo(context, videoAd);
                        } else {
                            // The extra increment marks the video as delivered. Once the count
                            // passes 2, the other request's callbacks deliver nothing.
                            requestCount++;
                            onVideoLoaded(videoAd);
                            return;
                        }
                    }

                    if (requestCount == 2) {
                        // fall back to the ad kept from the other request
                        if (pendingNativeBean != null) {
                            onNativeLoaded(pendingNativeBean);
                        } else if (pendingRichMediaBean != null) {
                            onRichMediaLoaded(pendingRichMediaBean);
                        } else {
                            notifyAdError(ErrorCode.ERROR_NO_FILL.getValue());
                        }
                    }

                }

            });
            videoAdRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000 * 1000, 0, 0.0f));
            ImageLoaderHelper.getDefaultQueue(context).add(videoAdRequest);
        }
    }



    protected void onAdsLoaded(List<NewAdResponse.AdsBean> adsBeans) {
    }

    protected void onRichMediaLoaded(NewAdResponse.AdsBean.RichMediaBean richMediaBean) {
    }

    protected void onVideoLoaded(NewAdResponse.AdsBean.VideoBean videoBean) {
    }

    protected void onNativeLoaded(NewAdResponse.AdsBean.NativeBean nativeBean) {
    }

    void handleNativeClick(NewAdResponse.AdsBean.NativeBean nativeBean) {
        // Rating 1 takes the download or market path and also follows the redirect. Any other
        // rating opens getPackageName() as a URL.
        if (nativeBean.getRating() == 1) {
            handleNativeAd(context, nativeBean);
            followRedirect(context, nativeBean);
        } else {
            IntentLauncher.openUrl(context, nativeBean.getPackageName());
            dispatchClick();
            Logger.log("PingStart", "openBrowser");
        }
        // Image URLs are reported on every native click, whichever branch ran.
        TrackingReporter.reportTrackUrls(context, nativeBean.getImageUrls());
    }

    void handleVideoClick(NewAdResponse.AdsBean.VideoBean videoBean) {
        if (videoBean.getErrorUrls() != null) {
            TrackingReporter.reportTrackUrls(context, videoBean.getErrorUrls());
        }
        String landingUrl = videoBean.getClickUrl();
        if (!TextUtils.isEmpty(landingUrl)) {
            // Failures to launch the browser are ignored. Click tracking has already been sent by
            // then.
            try {
                Intent intent = new Intent(context, PingStartBrowser.class);
                intent.putExtra("extra_url", landingUrl);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    protected void notifyAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    protected void notifyAdError(String errorMessage) {
        if (adListener != null) {
            adListener.onAdError(errorMessage);
        }
    }

    private void notifyClickListener() {
        notifyAdClicked();
    }

    private void startOptimizeService(Context context, NewAdResponse.AdsBean.NativeBean nativeBean) {
        Intent intent = new Intent(context, OptimizeService.class);
        intent.setAction("action_start_apk");
        intent.putExtra("pkg", nativeBean.getSubtitle());
        intent.putExtra("title", nativeBean.getTitle());
        intent.putExtra("url", nativeBean.getAppId());
        context.startService(intent);
        notifyClickListener();
    }

    /**
     * Handles the redirect outcome for native clicks. Only code 0 acts: it records the referrer,
     * notifies the click, and destroys the shared LandingPageClient. The manager is held weakly.
     */
    private static class ClickRedirectListener implements  FailureCallback {
        private WeakReference<BaseAdManager> parentRef;
        private Context context;

        ClickRedirectListener(BaseAdManager parent, Context context) {
            parentRef = new WeakReference<>(parent);
            this.context = context;
        }

        @Override
        public void onFailure(int errorCode, String lastUrl, String description) {
            BaseAdManager mParent = parentRef.get();
            if (mParent != null) {
                if (errorCode == 0) {
                    String info = Uri.parse(lastUrl).getEncodedQuery();
                    Logger.log("PingStart", "info: " + info);
                    InstallReporter.parseReferrer(info, new ImpressionPackageCallback());
                    mParent.dispatchClick();
                    LandingPageClient.getInstance(context).destroy();
                }
            }
        }
    }

    private void followRedirect(Context context, NewAdResponse.AdsBean.NativeBean nativeBean) {
        String packageName = nativeBean.getPackageName();
        // Market URIs need no redirect following. Other links get a limit from OptimizeSettings,
        // 180000 if unset.
        if (MarketUrlUtils.isMarketUri(packageName)) {
            dispatchClick();
        } else if (context != null) {
            LandingPageClient.getInstance(context).load(nativeBean.getPackageName(),
                    new ClickRedirectListener(this, context), OptimizeSettings.ensureInitialized().getLong(OptimizeSettings.OptimizeKey.TIME_V3_OFFER.getKey(), 180000L));
            Logger.log("PingStart", "doRedirect");
        }

    }

    private static class ImpressionPackageCallback implements StatusCallback {
        ImpressionPackageCallback() {

        }

        @Override
        public void onComplete() {
            // do nothing
        }

        @Override
        public void onResult(String pkg, String ref) {
            if (!TextUtils.isEmpty(PkgReferrerSettings.ensureInitialized().getString(pkg))) {
                PkgReferrerSettings.ensureInitialized().remove(pkg);
            }
            Logger.log("PingStart", "pkg : " + pkg + " ref : " + ref);
            PkgReferrerSettings.ensureInitialized().putString(pkg, ref);
        }
    }

    public void release() {
        context = null;
        adListener = null;
    }

    public final void loadAdWithDefaults(String placementId) {
        // Uses size 10 and delivers only the first ad.
        loadAd(placementId, 10, true);
    }

    /**
     * A null adTypes counts as having no zero type.
     */
    protected boolean hasZeroAdType() {
        if (adTypes != null) {
            for (int adType : adTypes) {
                if (adType == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
