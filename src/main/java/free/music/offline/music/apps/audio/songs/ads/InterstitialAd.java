package free.music.offline.music.apps.audio.songs.ads;

import android.view.ViewGroup;

/**
 * A full-screen ad (loading as UnitAd): show opens the loaded ad in AdsNativeActivity; closing it
 * reports onResume, then onFinish, to the listener.
 */
public class InterstitialAd extends UnitAd {

    public InterstitialAd(String title, String[] unitIds) {
        super(title, unitIds);
    }

    public boolean isInterstitialLoaded() {
        // True from the load until the ad screen closes, because onClosed clears ad.
        return ad != null;
    }

    /** Opens the loaded ad full screen; does nothing while none is loaded. */
    public void show() {
        // Without both a loaded ad and a context, the call does nothing.
        if (ad != null && context != null) {
            AdsNativeActivity.showInterstitial(context, this);
        }
    }

    /** Fills the ad screen's layout (AdsNativeActivity). */
    @Override
    public void bindViewAt(int layoutId, ViewGroup viewGroup) {
        NativeAd2.bindAd(this, ad, layoutId, viewGroup);
    }

    /** The ad screen has closed: the ad is used up. */
    void onClosed() {
        // Cleared first, so the listener already sees isInterstitialLoaded false, and show does
        // nothing.
        ad = null;
        if (listener != null) {
            listener.onResume();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
