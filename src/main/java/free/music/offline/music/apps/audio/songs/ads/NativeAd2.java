package free.music.offline.music.apps.audio.songs.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.playerplus.android.lib.ads.PlayerPlusAd;

import free.music.offline.music.apps.audio.songs.R;

/**
 * A native ad (loading as UnitAd): bindViewAt fills an ad layout with the loaded ad.
 */
public class NativeAd2 extends UnitAd {

    public NativeAd2(String title, String[] unitIds) {
        super(title, unitIds);
    }

    public boolean isNativeLoaded() {
        return ad != null;
    }

    @Override
    public void bindViewAt(int layoutId, ViewGroup viewGroup) {
        bindAd(this, ad, layoutId, viewGroup);
    }

    /**
     * Inflates the ad layout into the container and fills the views it has of the ad ids
     * playerplus_lib_ads_*; a click on the ad goes to the owner. Does nothing without an ad.
     */
    static void bindAd(final UnitAd owner, final PlayerPlusAd ad, int layoutId, ViewGroup viewGroup) {
        if (ad == null || viewGroup == null) {
            return;
        }
        View adView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        setText(adView, R.id.playerplus_lib_ads_title_text, ad.getTitle());
        setText(adView, R.id.playerplus_lib_ads_content_text, ad.getBody());
        setText(adView, R.id.playerplus_lib_ads_action_text, ad.getCallToAction());
        ImageView cover = (ImageView) adView.findViewById(R.id.playerplus_lib_ads_cover_img);
        if (cover != null) {
            cover.setImageDrawable(new ColorDrawable(ad.getCoverColor()));
            cover.setVisibility(View.VISIBLE);
        }
        // The placeholder ad is no Facebook ad and has no media: the views for those stay hidden.
        setGone(adView, R.id.playerplus_lib_ads_mediaview);
        setGone(adView, R.id.playerplus_lib_ads_flag_img_fb);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.onClicked(ad);
            }
        };
        adView.setOnClickListener(click);
        View action = adView.findViewById(R.id.playerplus_lib_ads_action_text);
        if (action != null) {
            action.setOnClickListener(click);
        }
        viewGroup.addView(adView);
    }

    private static void setText(View adView, int id, String text) {
        View view = adView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setGone(View adView, int id) {
        View view = adView.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
