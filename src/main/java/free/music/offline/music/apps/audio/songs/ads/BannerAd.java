package free.music.offline.music.apps.audio.songs.ads;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.playerplus.android.lib.ads.PlayerPlusAd;

/**
 * A banner (loading as UnitAd): bindView puts a one-line banner of the loaded ad into the
 * container.
 */
public class BannerAd extends UnitAd {

    public BannerAd(String title, String[] unitIds) {
        super(title, unitIds);
    }

    @Override
    public void bindView(ViewGroup viewGroup) {
        // Before an ad has loaded, the container is left unchanged.
        if (ad == null || viewGroup == null) {
            return;
        }
        // Captured, so a click reports the ad that was shown even if ad changes later.
        final PlayerPlusAd shown = ad;
        TextView banner = new TextView(viewGroup.getContext());
        banner.setText(shown.getTitle() + " · " + shown.getCallToAction());
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(shown.getCoverColor());
        banner.setGravity(Gravity.CENTER);
        // 50 dp in pixels for this screen: 150 px at density 3.
        banner.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                viewGroup.getResources().getDisplayMetrics()));
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(shown);
            }
        });
        // Added, not replaced: two calls on the same container show two banners.
        viewGroup.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
