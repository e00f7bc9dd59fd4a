package free.music.offline.music.apps.audio.songs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import free.music.offline.business.base.AdEvents;
import free.music.offline.music.apps.audio.songs.R;

/**
 * Ad answers arrive through the main looper, and PlayerPlusAds.setNoFill makes every request fail.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The listener calls an ad made, in order. */
    private static class Recorder extends AdEvents.AdListener2 {
        final List<String> events = new ArrayList<>();

        /**
         * AdListener2 uses lifecycle names for ad events. This mapping (start loaded, stop failed,
         * pause opened, resume closed) is what every assertion below reads.
         */
        @Override public void onStart() { events.add("loaded"); }
        @Override public void onStop() { events.add("failed"); }
        @Override public void onPause() { events.add("opened"); }
        @Override public void onResume() { events.add("closed"); }
        @Override public void onFinish() { events.add("finished"); }
    }

    @After
    public void tearDown() {
        // Both are static. Without this reset a no-fill flag or a splash ad would carry into the
        // next test.
        PlayerPlusAds.setNoFill(false);
        AdsManager.splashNativeAd = null;
    }

    private static void idle() {
        // Loads answer on the main looper, so nothing reaches a listener until it is run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdFromAnIdListLoadsAndBindsIntoItsLayout() {
        NativeAd2 ad = AdsManager.createNativeAd(app, "SplashActivity", R.array.splash_native_ad_ids);
        Recorder recorder = new Recorder();
        ad.setListener(recorder);
        ad.attach(app);
        // attach only sends the request. Nothing is loaded before the looper runs.
        assertFalse(ad.isNativeLoaded());
        idle();

        assertEquals(List.of("loaded"), recorder.events);
        assertTrue(ad.isNativeLoaded());
        // The YouTube lists find the splash native in its slot.
        assertSame(ad, AdsManager.splashNativeAd);

        FrameLayout container = new FrameLayout(app);
        ad.bindViewAt(R.layout.splash_ads_layout, container);
        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(R.id.playerplus_lib_ads_title_text);
        assertFalse(title.getText().toString().isEmpty());
        // A click on the call-to-action is what reports "opened".
        container.findViewById(R.id.playerplus_lib_ads_action_text).performClick();
        assertEquals(List.of("loaded", "opened"), recorder.events);

        // release drops the ad: it binds nothing until it is attached again.
        ad.release();
        assertFalse(ad.isNativeLoaded());
        ad.bindViewAt(R.layout.splash_ads_layout, container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialThatLoadsShowsAndReportsItsClose() {
        InterstitialAd ad = AdsManager.createInterstitialAd(app, "PlayActivity", R.array.play_pause_intervatial_ad_ids);
        Recorder recorder = new Recorder();
        ad.setListener(recorder);
        ad.attach(app);
        idle();
        assertTrue(ad.isInterstitialLoaded());

        ad.show();
        // show() does not draw over the caller. It starts AdsNativeActivity, which the test builds
        // itself from the recorded intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsNativeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AdsNativeActivity> screen = Robolectric.buildActivity(AdsNativeActivity.class, started).setup();
        assertTrue(screen.get().findViewById(R.id.playerplus_lib_ads_title_text).isShown());

        screen.get().findViewById(R.id.ads_close).performClick();
        assertTrue(screen.get().isFinishing());
        // Events are checked only after the screen is destroyed, so "closed" and "finished" have
        // both been reported.
        screen.pause().stop().destroy();
        assertEquals(List.of("loaded", "closed", "finished"), recorder.events);
        // A shown and closed interstitial is spent and has to load again before the next show.
        assertFalse(ad.isInterstitialLoaded());
    }

    @Test
    public void withNoFillEachAdReportsItsErrorAndNothingShows() {
        // Set before any ad is attached, so every request below fails. tearDown clears it.
        PlayerPlusAds.setNoFill(true);
        NativeAd2 nativeAd = AdsManager.createNativeAd(app, "MainActivity", R.array.splash_native_ad_ids);
        InterstitialAd interstitial = AdsManager.createInterstitialAd(app, "PlayActivity", R.array.play_back_intervatial_ad_ids);
        BannerAd banner = AdsManager.createBannerAd(app, "PlayActivity", R.array.play_banner_ad_ids);
        Recorder nativeEvents = new Recorder();
        Recorder interstitialEvents = new Recorder();
        Recorder bannerEvents = new Recorder();
        nativeAd.setListener(nativeEvents);
        interstitial.setListener(interstitialEvents);
        banner.setListener(bannerEvents);
        nativeAd.attach(app);
        interstitial.attach(app);
        banner.attach(app);
        idle();

        // Every unit of the splash list was asked, and the error came once.
        assertEquals(List.of("failed"), nativeEvents.events);
        assertEquals(List.of("failed"), interstitialEvents.events);
        assertEquals(List.of("failed"), bannerEvents.events);
        assertFalse(nativeAd.isNativeLoaded());
        assertFalse(interstitial.isInterstitialLoaded());

        FrameLayout container = new FrameLayout(app);
        nativeAd.bindViewAt(R.layout.splash_ads_layout, container);
        banner.bindView(container);
        interstitial.show();
        // A failed native or banner binds nothing, and show() on an unloaded interstitial starts
        // no screen.
        assertEquals(0, container.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAnswerThatComesAfterReleaseIsDropped() {
        NativeAd2 ad = AdsManager.createNativeAd(app, "MainActivity", R.array.Topbanner_native_ad_ids);
        Recorder recorder = new Recorder();
        ad.setListener(recorder);
        ad.attach(app);
        // Released while the answer is still queued, so it arrives after release.
        ad.release();
        idle();
        assertTrue(recorder.events.isEmpty());
        assertFalse(ad.isNativeLoaded());

        // As MainActivity.loadAds does on each start: release, then attach again.
        ad.attach(app);
        ad.release();
        // Only the last attach is live. Its answer is delivered once, and the earlier released
        // request adds nothing.
        ad.attach(app);
        idle();
        assertEquals(List.of("loaded"), recorder.events);
    }

    @Test
    public void dayPercentHitsNeverAtRateZeroAndAlwaysAtRateOne() {
        for (int i = 0; i < 20; i++) {
            // Twenty calls each, so a result left to chance would show up as a failure at the two
            // end rates.
            assertFalse(AdsManager.isDayPercentHit(0f, 0));
        }
        for (int i = 0; i < 20; i++) {
            assertTrue(AdsManager.isDayPercentHit(1f, 0));
        }
    }

    @Test
    public void exitInterstitialShowsByTheStoredRate() {
        // showExitInterstitial reads the rate from default shared preferences under the key it is
        // given.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("reward_one_rate", 0f).commit();
        AdsManager.showExitInterstitial(app, "reward_one_rate");
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("reward_one_rate", 1f).commit();
        AdsManager.showExitInterstitial(app, "reward_one_rate");
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsNativeActivity.class.getName(), started.getComponent().getClassName());
    }
}
