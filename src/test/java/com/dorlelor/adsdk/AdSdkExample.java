package com.dorlelor.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlelor.adsdk.adapters.BannerAd;
import com.dorlelor.adsdk.adapters.InterstitialAd;
import com.dorlelor.adsdk.adapters.NativeAd2;
import com.dorlelor.adsdk.inner.callbacks.EventCallback;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.listener.RewardedVideoListener;
import com.dorlelor.adsdk.manager.BannerManager;
import com.dorlelor.adsdk.manager.InterstitialManager;
import com.dorlelor.adsdk.manager.NativeAdManager;
import com.dorlelor.adsdk.manager.NativeAdManager2;
import com.dorlelor.adsdk.manager.RewardedVideoManager;
import com.dorlelor.adsdk.manager.download.ApkDownloader;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.model.VideoEvent;
import com.dorlelor.adsdk.util.VideoFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import free.music.offline.music.apps.audio.songs.net.TestServers;
import stubservers.AdServer;

/**
 * Example, not a test: does the part of the ad SDK's caller under Robolectric, against the
 * replacement servers, and prints what each job returned. Run it with
 * mvn -q test -Dtest=AdSdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    /**
     * Holds one answer at a time. await clears it, so the next job starts empty.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private Activity activity;

    /** One listener for every job: it keeps the first answer. */
    private class Answer implements NativeAdListener, AdLoadListener, BannerAdListener, InterstitialAdListener, RewardedVideoListener {
        /**
         * compareAndSet keeps only the first answer since the last await; later callbacks are
         * dropped until then.
         */
        @Override public void onAdLoaded(List<BaseNativeAd> ads) { result.compareAndSet(null, ads); }
        @Override public void onAdLoaded(BaseNativeAd ad) { result.compareAndSet(null, ad); }
        @Override public void onAdLoaded(View view) { result.compareAndSet(null, view); }
        @Override public void onAdLoaded() { result.compareAndSet(null, "loaded"); }
        @Override public void onAdStarted() { print("  rewarded video started"); }
        @Override public void onAdEvent(VideoEvent event) { }
        @Override public void onAdClosed() { print("  closed"); }
        @Override public void onAdClicked() { print("  clicked"); }
        @Override public void onAdError(String error) { result.compareAndSet(null, "error: " + error); }
    }

    private Object await() {
        TestServers.idleUntil(() -> result.get() != null);
        // Takes the answer and leaves the slot empty for the next job.
        return result.getAndSet(null);
    }

    private static void print(String line) {
        System.out.println(line);
    }

    private static String describe(Object answer) {
        if (answer instanceof BaseNativeAd) {
            BaseNativeAd ad = (BaseNativeAd) answer;
            return ad.getClass().getSimpleName() + (ad.getTitle() == null ? "" : " \"" + ad.getTitle() + "\"");
        }
        if (answer instanceof View) {
            return answer.getClass().getName();
        }
        return String.valueOf(answer);
    }

    @Test
    public void run() throws Exception {
        AdServer server = TestServers.start().adServer;
        // setup() drives the activity through create, start and resume, so it can host views and
        // start other activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        print("Ad server replacement at " + server.baseUrl());

        NativeAdManager list = new NativeAdManager(activity, "home_list");
        list.setAdListener(new Answer());
        list.loadAd("home_list", 3, false);
        // If the load fails the answer is an error string, and this cast throws.
        @SuppressWarnings("unchecked") List<BaseNativeAd> natives = (List<BaseNativeAd>) await();
        print("House native (NativeAdManager): " + natives.size() + " ads, first " + describe(natives.get(0)));
        FrameLayout row = new FrameLayout(activity);
        list.registerAdView(natives.get(0), row);
        activity.setContentView(row);
        row.performClick();
        // getNextStartedActivity returns null if the click started nothing, and getDataString
        // would then throw.
        print("Click on it (BaseAdManager.handleNativeClick) opened " + shadowOf(activity).getNextStartedActivity().getDataString());

        // The banner size is width then height: 320 by 50.
        BannerManager banner = new BannerManager(activity, new int[]{320, 50});
        banner.setListener(new Answer());
        banner.loadAdWithDefaults("home_banner");
        print("Banner (BannerManager): " + describe(await()));

        InterstitialManager interstitial = new InterstitialManager(activity, "pause_interstitial");
        interstitial.setListener(new Answer());
        interstitial.loadAdWithDefaults("pause_interstitial");
        print("Interstitial (InterstitialManager): " + describe(await()));
        interstitial.createOverlayLayout();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        // The interstitial screen is built from the intent the manager started, so it receives the
        // extras the manager put in it.
        ActivityController<InterstitialAdActivity> screen = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup();
        print("  shown in " + screen.get().getClass().getSimpleName() + ", then closed:");
        // Pausing, stopping and destroying the screen stands in for the user closing it. Idling
        // the main looper then delivers the close callback.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.release();

        RewardedVideoManager.initialize(activity, new Answer());
        RewardedVideoManager.loadAd("reward_video");
        print("Rewarded video (RewardedVideoManager): " + describe(await()) + ", file "
                + RewardedVideoManager.getCurrentAd().getVideoAd().getPreviewUrl());
        RewardedVideoManager.trackStart(false);
        RewardedVideoManager.close();
        // The rewarded video is driven only through static calls, so it is reset before anything
        // else uses it.
        RewardedVideoManager.reset();

        NativeAd2 mediatedNative = new NativeAd2(activity, "native_mediation");
        mediatedNative.setListener(new Answer());
        mediatedNative.load();
        print("Mediated native (NativeAd2, AdMobAdvanceNative): " + describe(await()));
        BannerAd mediatedBanner = new BannerAd(activity, "banner_mediation");
        mediatedBanner.setListener(new Answer());
        mediatedBanner.load();
        print("Mediated banner (BannerAd, AdMobBanner): " + describe(await()));
        InterstitialAd mediatedInterstitial = new InterstitialAd(activity, "interstitial_mediation");
        mediatedInterstitial.setListener(new Answer());
        mediatedInterstitial.load();
        print("Mediated interstitial (InterstitialAd, AdMobInterstitial): " + describe(await())
                + ", ready " + mediatedInterstitial.isReady());
        mediatedInterstitial.showAd();
        // Audience Network is the real library: without network it answers with an error.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        BannerAd facebookBanner = new BannerAd(activity, "facebook_banner");
        facebookBanner.setListener(new Answer());
        facebookBanner.load();
        print("Mediated banner (BannerAd, FacebookBanner): " + describe(await()));

        // A video ad: allowed for the placement, its file cached by a first load, shown by a second.
        new NativeAd2(activity, "video_native").setAutoLoad(true);
        // Only the side effect of this first load matters: the video file gets cached. Its answer
        // is thrown away below.
        NativeAdManager2 first = new NativeAdManager2(activity, "video_native");
        first.setAdListener(new Answer());
        first.loadAd("video_native", 1, true);
        await();
        // This must be the preview URL the server gives video_native. The second load waits until
        // that exact file is cached.
        String preview = server.baseUrl() + "media/video-video_native.mp4";
        TestServers.idleUntil(() -> VideoFileUtils.isVideoCached(activity, preview));
        NativeAdManager2 video = new NativeAdManager2(activity, "video_native");
        video.setAdListener(new Answer());
        video.loadAd("video_native", 1, true);
        print("Video ad (NativeAdManager2): " + describe(await()));
        FrameLayout videoView = new FrameLayout(activity);
        video.showAd(videoView);
        videoView.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(PingStartBrowser.class, browser).setup();
        print("Click on it opened " + browser.getComponent().getShortClassName() + " at " + browser.getStringExtra("extra_url"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApkDownloader downloader = new ApkDownloader(activity);
        downloader.setStatusListener(new EventCallback() {
            @Override public void reportProgress(int type, int status, int total) {
                print("  status listener: started, status " + status);
            }
            @Override public void reportEvent(String url, int status, int progress, String title) {
                print("  status listener: " + title + " status " + status + ", " + progress + "%");
            }
        });
        String apk = server.baseUrl() + "apk/com.example.placeholder.app1.apk";
        boolean queued = downloader.startDownload(0, apk, "Placeholder app", "com.example.placeholder.app1.apk");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Request 0 is the first one queued, so this assumes the downloader made exactly one.
        ShadowDownloadManager.ShadowRequest download = shadowOf(downloads.getRequest(0));
        print("APK download (ApkDownloader): queued " + queued + ", " + downloads.getRequestCount()
                + " request to DownloadManager, into " + download.getDestination());
        // DownloadManager has fetched it: the request is marked done and its broadcast sent, as Android does.
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the id of that same request.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getId()));
        // Idling the main looper delivers the broadcast to the downloader's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        downloader.finish();

        int tracked = 0;
        // The loop runs under the list's own lock, as in the other tests, so requests arriving
        // meanwhile cannot break it.
        synchronized (server.received) {
            for (stubservers.StubServer.Request request : server.received) {
                tracked += request.path.startsWith("/track/") ? 1 : 0;
            }
        }
        print("The ad server received " + server.received.size() + " requests, " + tracked + " of them tracker calls");
    }
}
