package com.dorlelor.adsdk.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dorlelor.adsdk.constants.ErrorCode;
import com.dorlelor.adsdk.inner.model.PlacementList;
import com.dorlelor.adsdk.listener.AdLoadListener;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.mobileads.AdMobAdvanceNativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import free.music.offline.music.apps.audio.songs.net.TestServers;

/**
 * Mediation: the placement list from the ad-server replacement, each placement's adapter named by
 * its custom_cls, tried in order of weight.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServers.start();
    }

    @After
    public void tearDown() {
        MobileAds.setNoFill("admob-banner-first", false);
        MobileAds.setNoFill("admob-banner", false);
    }

    private class Recorder implements BannerAdListener, InterstitialAdListener, AdLoadListener {
        @Override
        public void onAdLoaded(View view) {
            events.add(view);
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdLoaded(BaseNativeAd ad) {
            events.add(ad);
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdError(String error) {
            events.add("error " + error);
        }
    }

    @Test
    public void eachFormatLoadsThroughTheAdMobAdapterItsConfigNames() {
        NativeAd2 nativeAd = new NativeAd2(app, "native_mediation");
        nativeAd.setListener(new Recorder());
        nativeAd.load();
        TestServers.idleUntil(() -> events.size() == 1);
        assertTrue(events.get(0) instanceof AdMobAdvanceNativeAd);

        BannerAd banner = new BannerAd(app, "banner_mediation");
        banner.setListener(new Recorder());
        banner.load();
        TestServers.idleUntil(() -> events.size() == 2);
        assertTrue(events.get(1) instanceof AdView);
        ((AdView) events.get(1)).getChildAt(0).performClick();
        assertEquals("clicked", events.get(2));

        InterstitialAd interstitial = new InterstitialAd(app, "interstitial_mediation");
        interstitial.setListener(new Recorder());
        interstitial.load();
        TestServers.idleUntil(() -> events.size() == 4);
        assertEquals("loaded", events.get(3));
        assertTrue(interstitial.isReady());
        interstitial.showAd();
        assertTrue(!interstitial.isReady());
    }

    /** An adapter that never answers. */
    static final class SilentBanner extends BannerAdapter {
        static int destroyed;

        @Override
        public void loadBanner(Context context, Map<String, String> pl, BannerListener listener) {
        }

        @Override
        public void destroy() {
            destroyed++;
        }
    }

    @Test
    public void aPlacementSilentFor30SecondsTimesOutToTheNextThenToTheTimeoutError() {
        String silent = "test#" + SilentBanner.class.getName();
        Map<String, Map<String, String>> params = new HashMap<>();
        params.put("2" + SilentBanner.class.getName(), new HashMap<String, String>());
        params.put("1" + SilentBanner.class.getName(), new HashMap<String, String>());
        BannerLoader loader = new BannerLoader(app, Arrays.asList(silent, silent), Arrays.asList(new int[]{320, 50}, new int[]{320, 50}),
                Arrays.asList(2, 1), params, new Recorder());
        SilentBanner.destroyed = 0;
        loader.startLoading();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, SilentBanner.destroyed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first placement is torn down and the second asked; its silence ends the waterfall.
        assertEquals(1, SilentBanner.destroyed);
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("error " + ErrorCode.ERROR_TIMEOUT.getValue()), events);
    }

    @Test
    public void placementsAreTriedByWeightHighestFirstWithTheirOwnIds() throws Exception {
        PlacementList list = new PlacementList(new JSONArray("["
                + "{\"weight\":5,\"platform\":\"admob\",\"custom_cls\":\"a.Low\",\"placement_id\":{\"ad_unit_id\":\"low\"},\"width\":300,\"height\":250},"
                + "{\"weight\":20,\"platform\":\"facebook\",\"custom_cls\":\"a.High\",\"placement_id\":{\"placement_id\":\"high\",\"\":\"dropped\"}},"
                + "{\"weight\":5,\"platform\":\"admob\",\"custom_cls\":\"a.Tie\",\"placement_id\":{}}]"));

        assertEquals(List.of("facebook#a.High", "admob#a.Low", "admob#a.Tie"), list.getPlatformKeys());
        assertEquals(List.of(20, 5, 5), list.getWeights());
        assertArrayEquals(new int[]{300, 250}, list.getSizes().get(1));
        assertEquals(Map.of("placement_id", "high"), list.getPlacementMap().get("20a.High"));
        assertEquals(Map.of("ad_unit_id", "low"), list.getPlacementMap().get("5a.Low"));
    }

    @Test
    public void aPlacementWithoutFillFallsThroughToTheNext() {
        MobileAds.setNoFill("admob-banner-first", true);
        BannerAd banner = new BannerAd(app, "banner_waterfall");
        banner.setListener(new Recorder());
        banner.load();
        TestServers.idleUntil(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof AdView);
    }

    @Test
    public void aBannerLoadedAgainAfterItsPlacementsFailedStartsAgainAtTheFirst() {
        MobileAds.setNoFill("admob-banner", true);
        BannerAd banner = new BannerAd(app, "banner_mediation");
        banner.setListener(new Recorder());
        banner.load();
        TestServers.idleUntil(() -> !events.isEmpty());
        assertTrue(String.valueOf(events.get(0)).startsWith("error "));
        MobileAds.setNoFill("admob-banner", false);
        banner.load();
        TestServers.idleUntil(() -> events.size() == 2);
        assertTrue(events.get(1) instanceof AdView);
    }

    @Test
    public void aPlacementWithoutAnyNetworkIsNoFill() {
        NativeAd2 nativeAd = new NativeAd2(app, "unknown_placement");
        nativeAd.setListener(new Recorder());
        nativeAd.load();
        TestServers.idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("error " + ErrorCode.ERROR_NO_FILL.getValue()), events);
    }
}
