package free.music.offline.music.apps.audio.songs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

/**
 * Shows an ad full screen with a close button: the back native (type 1, AdsManager.unlockNativeAd,
 * started by PlayActivity) or an interstitial that show opened. Closing the screen uses the ad up.
 */
public class AdsNativeActivity extends Activity {
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_UNLOCK_NATIVE = 1;
    private static final int TYPE_INTERSTITIAL = 2;

    /** The interstitial on screen: one at a time. */
    private static InterstitialAd showingInterstitial;

    private int type;
    private UnitAd ad;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, AdsNativeActivity.class).putExtra(EXTRA_TYPE, type));
    }

    static void showInterstitial(Context context, InterstitialAd ad) {
        showingInterstitial = ad;
        // NEW_TASK lets show start this screen from a context that is not an activity, such as the
        // application context.
        context.startActivity(new Intent(context, AdsNativeActivity.class)
                .putExtra(EXTRA_TYPE, TYPE_INTERSTITIAL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // An unknown type, or an empty slot, gives null and the screen closes at once.
        ad = type == TYPE_UNLOCK_NATIVE ? AdsManager.unlockNativeAd
                : type == TYPE_INTERSTITIAL ? showingInterstitial : null;
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ad.bindViewAt(R.layout.splash_ads_layout, root);
        TextView close = new TextView(this);
        close.setId(R.id.ads_close);
        close.setText(R.string.ads_close);
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy that is not a finish, such as a rotation, keeps the ad for the recreated
        // screen; only a real close uses it up.
        if (!isFinishing()) {
            return;
        }
        // The interstitial goes back through its own onClosed, which tells its listener; the back
        // native is released here.
        if (ad == showingInterstitial && ad != null) {
            showingInterstitial = null;
            ((InterstitialAd) ad).onClosed();
        } else if (ad != null) {
            ad.release();
        }
    }
}
