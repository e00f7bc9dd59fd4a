package com.dorlelor.adsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.InterstitialAdActivity;
import com.dorlelor.adsdk.constants.StorageKeys;
import com.dorlelor.adsdk.inner.model.entity.SpSettings;
import com.dorlelor.adsdk.PingStartBrowser;
import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.listener.RewardedVideoListener;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.model.VideoEvent;
import com.dorlelor.adsdk.ui.NativeAdLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import free.music.offline.music.apps.audio.songs.net.TestServers;
import stubservers.AdServer;
import stubservers.StubServer;

/**
 * The SDK's house ads against the ad-server replacement: native list, banner, interstitial,
 * rewarded video and their clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServers.start().adServer;
        server.received.clear();
    }

    @After
    public void tearDown() {
        server.setNoFill(false);
    }

    private boolean called(String pathPrefix) {
        synchronized (server.received) {
            for (StubServer.Request request : server.received) {
                if (request.path.startsWith(pathPrefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private abstract class Recorder implements BaseListenerEvents {
        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdError(String error) {
            events.add("error " + error);
        }
    }

    private interface BaseListenerEvents extends com.dorlelor.adsdk.listener.BaseListener {
    }

    @Test
    public void nativeListLoadsRecordsItsImpressionAndOpensItsClick() {
        final List<BaseNativeAd> loaded = new ArrayList<>();
        NativeAdManager manager = new NativeAdManager(app, "home_list");
        manager.setAdListener(new NativeAdListenerRecorder(loaded));
        manager.loadAd("home_list", 3, false);
        TestServers.idleUntil(() -> !loaded.isEmpty() || !events.isEmpty());

        assertEquals(3, loaded.size());
        assertTrue(loaded.get(0).getTitle().startsWith("Placeholder ad"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout row = new FrameLayout(activity);
        manager.registerAdView(loaded.get(0), row);
        activity.setContentView(row);
        String id = ((NewAdResponse.AdsBean.NativeBean) loaded.get(0)).getSubtitle().replace("com.example.placeholder.app", "");
        TestServers.idleUntil(() -> called("/track/impression/" + id));

        row.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "click/" + id, opened.getDataString());
        TestServers.idleUntil(() -> called("/track/click/" + id));
    }

    @Test
    public void aNativeRowHiddenWhenRegisteredIsRecordedOnceItIsAttachedShown() {
        final List<BaseNativeAd> loaded = new ArrayList<>();
        NativeAdManager manager = new NativeAdManager(app, "home_list");
        manager.setAdListener(new NativeAdListenerRecorder(loaded));
        manager.loadAd("home_list", 1, false);
        TestServers.idleUntil(() -> !loaded.isEmpty() || !events.isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        FrameLayout hiddenTab = new FrameLayout(activity);
        hiddenTab.setVisibility(View.GONE);
        FrameLayout row = new FrameLayout(activity);
        hiddenTab.addView(row);
        page.addView(hiddenTab);
        activity.setContentView(page);
        manager.registerAdView(loaded.get(0), row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        hiddenTab.removeView(row);
        page.addView(row);
        String id = ((NewAdResponse.AdsBean.NativeBean) loaded.get(0)).getSubtitle().replace("com.example.placeholder.app", "");
        TestServers.idleUntil(() -> called("/track/impression/" + id));
    }

    private class NativeAdListenerRecorder extends Recorder implements NativeAdListener {
        private final List<BaseNativeAd> loaded;

        NativeAdListenerRecorder(List<BaseNativeAd> loaded) {
            this.loaded = loaded;
        }

        @Override
        public void onAdLoaded(List<BaseNativeAd> ads) {
            loaded.addAll(ads);
        }
    }

    @Test
    public void bannerOfHeight50IsANativeRowWhoseButtonClicks() {
        final List<View> views = new ArrayList<>();
        BannerManager banner = new BannerManager(app, new int[]{320, 50});
        banner.setListener(new BannerRecorder(views));
        banner.loadAdWithDefaults("home_banner");
        TestServers.idleUntil(() -> !views.isEmpty() || !events.isEmpty());

        NativeAdLayout row = (NativeAdLayout) views.get(0);
        android.view.ViewGroup titleRow = (android.view.ViewGroup) ((android.view.ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertTrue(((TextView) titleRow.getChildAt(0)).getText().toString().startsWith("Placeholder ad"));
        assertEquals("Placeholder", ((TextView) titleRow.getChildAt(1)).getText().toString());
        row.getChildAt(2).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    private class BannerRecorder extends Recorder implements BannerAdListener {
        private final List<View> views;

        BannerRecorder(List<View> views) {
            this.views = views;
        }

        @Override
        public void onAdLoaded(View view) {
            views.add(view);
        }
    }

    @Test
    public void interstitialOpensItsActivityAndHearsItsClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager interstitial = new InterstitialManager(host, "pause_interstitial");
        interstitial.setListener(new InterstitialRecorder());
        interstitial.loadAdWithDefaults("pause_interstitial");
        TestServers.idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        assertTrue(interstitial.notifyClickListener());

        interstitial.createOverlayLayout();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<InterstitialAdActivity> screen = Robolectric.buildActivity(InterstitialAdActivity.class, started).setup();
        screen.pause().stop().destroy();
        TestServers.idleUntil(() -> events.size() > 1);
        assertEquals(List.of("loaded", "closed"), events);
        interstitial.release();
    }

    @Test
    public void anInterstitialLoadedAndShownAgainIsHeardClosingAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager interstitial = new InterstitialManager(host, "pause_interstitial");
        interstitial.setListener(new InterstitialRecorder());
        for (int show = 1; show <= 2; show++) {
            final int heard = 2 * show;
            interstitial.loadAdWithDefaults("pause_interstitial");
            TestServers.idleUntil(() -> events.size() == heard - 1);
            interstitial.createOverlayLayout();
            Robolectric.buildActivity(InterstitialAdActivity.class, shadowOf(host).getNextStartedActivity()).setup()
                    .pause().stop().destroy();
            TestServers.idleUntil(() -> events.size() == heard);
        }
        assertEquals(List.of("loaded", "closed", "loaded", "closed"), events);
        interstitial.release();
    }

    @Test
    public void aTurnedInterstitialIsRecordedOnceAndStaysOpen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager interstitial = new InterstitialManager(host, "pause_interstitial");
        interstitial.setListener(new InterstitialRecorder());
        interstitial.loadAdWithDefaults("pause_interstitial");
        TestServers.idleUntil(() -> !events.isEmpty());
        interstitial.createOverlayLayout();
        ActivityController<InterstitialAdActivity> screen = Robolectric.buildActivity(InterstitialAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = SpSettings.ensureInitialized().loadString(StorageKeys.StorageKey.KEY_SHOWED_ADS.getValue());

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);
        assertEquals(shown, SpSettings.ensureInitialized().loadString(StorageKeys.StorageKey.KEY_SHOWED_ADS.getValue()));
        interstitial.release();
    }

    private class InterstitialRecorder extends Recorder implements InterstitialAdListener {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    @Test
    public void rewardedVideoDownloadsItsFileAndReportsItsStart() {
        RewardedVideoManager.initialize(app, new VideoRecorder());
        RewardedVideoManager.loadAd("reward_video");
        TestServers.idleUntil(() -> !events.isEmpty());

        assertEquals(List.of("loaded"), events);
        String preview = RewardedVideoManager.getCurrentAd().getVideoAd().getPreviewUrl();
        // The file's path is kept under the preview URL.
        assertTrue(new File(VideoSettings.ensureInitialized().getString(preview)).isFile());
        RewardedVideoManager.trackStart(false);
        assertEquals(List.of("loaded", "started"), events);
        TestServers.idleUntil(() -> called("/track/start/"));
        RewardedVideoManager.reset();
    }

    @Test
    public void aClosedRewardedVideoLoadsTheNextAd() {
        RewardedVideoManager.initialize(app, new VideoRecorder());
        RewardedVideoManager.loadAd("reward_video");
        TestServers.idleUntil(() -> !events.isEmpty());
        RewardedVideoManager.close();
        assertEquals(List.of("loaded", "closed"), events);
        TestServers.idleUntil(() -> RewardedVideoManager.getCurrentAd() != null);
        RewardedVideoManager.reset();
    }

    private class VideoRecorder extends Recorder implements RewardedVideoListener {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdStarted() {
            events.add("started");
        }

        @Override
        public void onAdEvent(VideoEvent event) {
            events.add("event");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    @Test
    public void aCachedVideoAdsClickOpensItsLandingPageInTheBrowser() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<BaseNativeAd> loaded = new ArrayList<>();
        // Video allowed for the placement: a first load caches the file, a second delivers the video.
        new com.dorlelor.adsdk.adapters.NativeAd2(host, "video_native").setAutoLoad(true);
        NativeAdManager2 first = new NativeAdManager2(host, "video_native");
        first.setAdListener(new AdLoadRecorder(loaded));
        first.loadAd("video_native", 1, true);
        TestServers.idleUntil(() -> !loaded.isEmpty());
        assertTrue(loaded.get(0) instanceof NewAdResponse.AdsBean.NativeBean);
        String preview = server.baseUrl() + "media/video-video_native.mp4";
        TestServers.idleUntil(() -> com.dorlelor.adsdk.util.VideoFileUtils.isVideoCached(host, preview));
        NativeAdManager2 manager = new NativeAdManager2(host, "video_native");
        manager.setAdListener(new AdLoadRecorder(loaded));
        manager.loadAd("video_native", 1, true);
        TestServers.idleUntil(() -> loaded.size() == 2);
        NewAdResponse.AdsBean.VideoBean video = (NewAdResponse.AdsBean.VideoBean) loaded.get(1);

        FrameLayout view = new FrameLayout(host);
        manager.showAd(view);
        view.performClick();
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(PingStartBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals(video.getClickUrl(), browser.getStringExtra("extra_url"));
        assertNotNull(Robolectric.buildActivity(PingStartBrowser.class, browser).setup().get().getWindow());
        TestServers.idleUntil(() -> called("/track/click/"));
    }

    private class AdLoadRecorder extends Recorder implements AdLoadListener {
        private final List<BaseNativeAd> loaded;

        AdLoadRecorder(List<BaseNativeAd> loaded) {
            this.loaded = loaded;
        }

        @Override
        public void onAdLoaded(BaseNativeAd ad) {
            loaded.add(ad);
        }
    }

    @Test
    public void withoutFillTheListenerHearsTheNoFillCode() {
        server.setNoFill(true);
        NativeAdManager manager = new NativeAdManager(app, "home_list");
        manager.setAdListener(new NativeAdListenerRecorder(new ArrayList<>()));
        manager.loadAd("home_list", 3, false);
        TestServers.idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("error " + ErrorCode.ERROR_NO_FILL.getValue()), events);
        assertFalse(called("/track/"));
    }
}
