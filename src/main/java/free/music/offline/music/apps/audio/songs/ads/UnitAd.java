package free.music.offline.music.apps.audio.songs.ads;

import android.content.Context;

import com.playerplus.android.lib.ads.PlayerPlusAd;
import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.business.base.AdEvents;
import free.music.offline.log.Logger;

/**
 * What the app's ads share: title names the placement and tags hold its ad unit ids. attach loads
 * one ad, asking the units in order until one fills; the listener's onStart reports it loaded and
 * onStop that no unit filled (the error is logged). release drops the ad, so the next attach
 * loads a new one.
 */
abstract class UnitAd extends AdEvents {
    protected Context context;
    protected PlayerPlusAd ad;
    private int request;

    UnitAd(String title, String[] unitIds) {
        setTitle(title);
        setTags(unitIds);
        // A placement without ad units shows no ad: its callers skip it.
        enabled = unitIds != null && unitIds.length > 0;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        load();
    }

    @Override
    public void load() {
        if (!enabled || context == null) {
            return;
        }
        loadFrom(++request, 0);
    }

    private void loadFrom(final int current, final int index) {
        PlayerPlusAds.requestAd(context, tags[index], new PlayerPlusAds.AdCallback() {
            @Override
            public void onAdLoaded(PlayerPlusAd loaded) {
                // An answer to a request that release has since dropped is not kept.
                if (current != request) {
                    return;
                }
                Logger.info("auto_ads", title + " loaded " + loaded.getUnitId());
                ad = loaded;
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (current == request && index + 1 < tags.length) {
                    loadFrom(current, index + 1);
                } else {
                    onFailed(current, tags[index] + ": " + error);
                }
            }
        });
    }

    private void onFailed(int current, String error) {
        if (current != request) {
            return;
        }
        Logger.info("auto_ads", title + " failed: " + error);
        if (listener != null) {
            listener.onStop();
        }
    }

    /** A click on the ad: recorded, and reported to the listener as onPause. */
    void onClicked(PlayerPlusAd clicked) {
        clicked.click();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void release() {
        request++;
        ad = null;
    }
}
