package com.dorlelor.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.constants.AdConstants;
import com.dorlelor.adsdk.inner.callbacks.ClickCallback;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.ui.CloseIconView;
import com.dorlelor.adsdk.ui.RoundButton;
import com.dorlelor.adsdk.ui.VideoAdView;
import com.dorlelor.adsdk.util.DensityUtil;

/**
 * Shows a house native or video ad full screen (extra "ad"), in the orientation the host had
 * (extra "predefinedOrientationKey"). It tells InterstitialManager what happens through the
 * broadcast ACTION_CALLBACK_INTERSTITIAL + package: shown, click (the ad or its button), close.
 * Made again for a turn of the screen, it sends neither a second shown nor a close.
 */
public class InterstitialAdActivity extends Activity {
    public static final String EXTRA_AD = "ad";
    public static final String EXTRA_ORIENTATION = "predefinedOrientationKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseNativeAd ad = getIntent().getParcelableExtra(EXTRA_AD);
        if (ad == null) {
            finish();
            return;
        }
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_UNDEFINED);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(createLayout(ad));
        if (savedInstanceState == null) {
            sendCallback(AdConstants.ACTION_CALLBACK_SHOWN_INTERSTITIAL.getValue());
        }
    }

    private View createLayout(BaseNativeAd ad) {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        int margin = DensityUtil.dpToPx(16, this);

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(margin, margin, margin, margin);
        VideoAdView media = new VideoAdView(this);
        media.setMinimumHeight(DensityUtil.dpToPx(180, this));
        media.setBackgroundColor(Color.LTGRAY);
        media.setMediaInfo(ad);
        card.addView(media, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(180, this)));
        TextView title = new TextView(this);
        title.setText(ad.getTitle());
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#333333"));
        card.addView(title);
        TextView description = new TextView(this);
        description.setText(ad.getDescription());
        description.setTextColor(Color.DKGRAY);
        card.addView(description);
        RoundButton action = new RoundButton(this);
        action.setText(ad.getAdCallToAction() == null || ad.getAdCallToAction().isEmpty() ? "GO" : ad.getAdCallToAction());
        action.setTextColor(Color.WHITE);
        action.setRoundRadius(DensityUtil.dpToPx(4, this));
        action.setButtonPadding(0, margin / 2, 0, margin / 2);
        action.setOnClickListener(new ClickCallback() {
            @Override
            public void onClick() {
                sendCallback(AdConstants.ACTION_CALLBACK_CLICK_INTERSTITIAL.getValue());
                finish();
            }
        });
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.topMargin = margin;
        card.addView(action, actionParams);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.setMargins(margin, margin, margin, margin);
        root.addView(card, cardParams);

        CloseIconView close = new CloseIconView(this);
        close.setBackgroundColor(Color.DKGRAY);
        close.setContentDescription("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int closeSize = DensityUtil.dpToPx(40, this);
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) {
            sendCallback(AdConstants.ACTION_CALLBACK_CLOSE_INTERSTITIAL.getValue());
        }
        super.onDestroy();
    }

    private void sendCallback(String type) {
        Intent intent = new Intent(AdConstants.ACTION_CALLBACK_INTERSTITIAL.getValue() + getPackageName());
        intent.setPackage(getPackageName());
        intent.putExtra(AdConstants.ACTION_CALLBACK_TYPE_INTERSTITIAL.getValue(), type);
        sendBroadcast(intent);
    }
}
