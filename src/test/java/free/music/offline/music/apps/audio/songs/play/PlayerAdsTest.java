package free.music.offline.music.apps.audio.songs.play;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.ads.AdsNativeActivity;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player's back interstitial: leaving the player opened from the mini-player shows the
 * placeholder ad over the main screen; its close button returns there and uses the ad up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerAdsTest {

    @Test
    public void leavingThePlayerShowsItsInterstitialUntilClosed() throws Exception {
        AppHost host = new AppHost();
        // Ads fill here, so the interstitial has an ad to show.
        PlayerPlusAds.setNoFill(false);
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        // Clicks the splash's Start button on the launched view.
        host.click(host.launch().findViewById(R.id.splash_start_btn));
        // The server's ad configuration is applied, not the defaults; then the back ad is made a sure interstitial.
        host.waitFor(() -> PreferenceUtils.getFloat("splash_inner_times_rate", 1f) == 0.5f);
        // Set only after that point, since applying the server's configuration would replace them;
        // a rate of 1 makes the back ad certain.
        PreferenceUtils.put("play_inner_times_rate", 1f);
        PreferenceUtils.put("play_inner_native_back_times_rate", 1f);
        host.click(host.find(R.id.play_banner));
        assertTrue(host.top() instanceof PlayActivity);

        host.top().onBackPressed();
        host.settle();
        assertTrue(host.top() instanceof AdsNativeActivity);
        host.click(host.find(R.id.ads_close));

        assertTrue(host.top() instanceof MainActivity);
        // Closing uses the ad up: the stored interstitial is cleared.
        assertNull(AdsManager.splashInterstitialAd);
    }
}
