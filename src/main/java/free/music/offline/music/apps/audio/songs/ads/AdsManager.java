package free.music.offline.music.apps.audio.songs.ads;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Calendar;

import free.music.offline.business.base.AdEvents;
import free.music.offline.music.apps.audio.songs.R;

/**
 * The app's ads: factories that build an ad from an array resource of ad unit ids, the shared
 * slots that screens keep ads in, and the checks that decide whether an ad shows.
 */
public class AdsManager {
    /** Whether the home screen's native may load: MainActivity and the recommend list set it. */
    public static boolean adsEnabled;

    public static NativeAd2 settingsNativeAd;
    public static NativeAd2 extraNativeAd;
    public static NativeAd2 unlockNativeAd;
    public static InterstitialAd splashInterstitialAd;
    public static InterstitialAd extraInterstitialAd;

    /**
     * The natives that the YouTube lists show between their videos (YtVideoListPresenter). They are
     * the natives the other screens load, each kept here by createNativeAd under the slot named for
     * its id list.
     */
    public static NativeAd2 splashNativeAd;
    public static NativeAd2 bannerAd;
    public static NativeAd2 homeNativeAd;
    public static NativeAd2 listNativeAd;

    /**
     * Day of year of the current count; -1 makes the first call start a new day.
     */
    private static int hitDay = -1;
    private static int dayCount;

    public static NativeAd2 createNativeAd(Context context, String tag, int adIdsRes) {
        NativeAd2 ad = new NativeAd2(tag, context.getResources().getStringArray(adIdsRes));
        // Only these four id lists fill a slot, and a new ad replaces that slot's earlier one; an
        // ad from any other list stays with the caller alone.
        if (adIdsRes == R.array.splash_native_ad_ids) {
            splashNativeAd = ad;
        } else if (adIdsRes == R.array.Topbanner_native_ad_ids) {
            bannerAd = ad;
        } else if (adIdsRes == R.array.second_type_native_ad_ids) {
            homeNativeAd = ad;
        } else if (adIdsRes == R.array.play_native_ad_ids) {
            listNativeAd = ad;
        }
        return ad;
    }

    public static InterstitialAd createInterstitialAd(Context context, String tag, int adIdsRes) {
        return new InterstitialAd(tag, context.getResources().getStringArray(adIdsRes));
    }

    /** An interstitial named for its id list rather than for the screen that asks. */
    public static InterstitialAd createNamedInterstitialAd(Context context, String tag, int adIdsRes) {
        // The title is the array's resource entry name; the tag passed in is not used.
        return createInterstitialAd(context, context.getResources().getResourceEntryName(adIdsRes), adIdsRes);
    }

    public static BannerAd createBannerAd(Context context, String tag, int adIdsRes) {
        return new BannerAd(tag, context.getResources().getStringArray(adIdsRes));
    }

    /**
     * Counts the occasions of the day (the count starts anew each day): past the first times of
     * them, each one hits with probability rate.
     */
    public static boolean isDayPercentHit(float rate, int times) {
        // Only a change from the previous call's day matters, so a new day resets the count even
        // across a new year.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != hitDay) {
            hitDay = today;
            dayCount = 0;
        }
        dayCount++;
        // With times 2 and rate 0.5, the first two calls of a day return false, and each later
        // call returns true half the time.
        return dayCount > times && Math.random() < rate;
    }

    /**
     * With the probability stored under rateKey (the app's preferences, default 0), loads an
     * interstitial and shows it once it has loaded.
     */
    public static void showExitInterstitial(Context context, String rateKey) {
        // A missing key gives 0, and Math.random() is never below 0, so no ad loads.
        float rate = PreferenceManager.getDefaultSharedPreferences(context).getFloat(rateKey, 0f);
        if (Math.random() < rate) {
            // The rate key also serves as the ad's title.
            final InterstitialAd ad = createInterstitialAd(context, rateKey, R.array.list_back_intervatial_ad_ids);
            ad.setListener(new AdEvents.AdListener2() {
                @Override
                public void onStart() {
                    ad.show();
                }

                @Override
                public void onFinish() {
                    ad.setListener(null);
                    ad.release();
                }
            });
            // The application context keeps the pending ad from holding the calling screen.
            ad.attach(context.getApplicationContext());
        }
    }

    /** The interstitial after a download starts: as showExitInterstitial. */
    public static void showDownloadInterstitial(Context context, String rateKey) {
        showExitInterstitial(context, rateKey);
    }
}
