/*
 * Builds a 300 dp wide vertical ad card, centered horizontally, with a minimum height of 250 dp.
 * From top to bottom it holds a cover image with an AD label at its end edge, a row with the icon
 * and title, a category line, and a call-to-action button. Each create method both returns its
 * view and stores the parts that the NativeAdView setters and getters touch later, so those
 * members work only after the constructor has run. Text sizes go through scaledTextSize, and
 * lengths go through dpToPx.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.inner.callbacks.ClickCallback;
import com.dorlelor.adsdk.util.DensityUtil;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The detailed card-styled view
 */

public class DetailedNativeAdView extends NativeAdView {

    private ImageView iconView;
    private ImageView coverView;
    private TextView titleView;
    private TextView categoryView;
    private RoundButton ctaButton;

    /**
     * The start and end colors are handed to RoundButton.setColors for the call-to-action button.
     */
    private final int textColor = Color.parseColor("#333333");
    private final int buttonStartColor = Color.parseColor("#FF3291DD");
    private final int buttonEndColor = Color.parseColor("#FF2A7ABA");

    public DetailedNativeAdView(Context context) {
        this(context, null);
    }

    public DetailedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        // FrameLayout params with CENTER_HORIZONTAL gravity center the card when its parent is a
        // FrameLayout.
        FrameLayout.LayoutParams cardParams = createFrameParams(dpToPx(300), LayoutParams.WRAP_CONTENT);
        this.setMinimumHeight(dpToPx(250));
        cardParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(cardParams);

        // Children are added in display order; swapping these calls reorders the card.
        this.addView(createCoverLayout(context));
        this.addView(createTitleRow(context));
        this.addView(createCategoryView(context));
        this.addView(createCtaButton(context));
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * Utilities function to convert dp to px
     *
     * @param dp the dp to be converted
     * @return the converted value
     */
    private int dpToPx(int dp) {
        return DensityUtil.dpToPx(dp, getContext());
    }

    private View createCtaButton(Context context) {
        ctaButton = new RoundButton(context);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setColors(buttonStartColor, buttonEndColor);
        ctaButton.setRoundRadius(5);
        // scaledTextSize(7) returns 14, which TextView.setTextSize takes as sp.
        ctaButton.setTextSize(scaledTextSize(7));
        // Only vertical padding of 5 dp is applied; the width is set by the 260 dp layout params
        // below.
        ctaButton.setButtonPadding(0, dpToPx(5), 0, dpToPx(5));
        ctaButton.setText("GO");
        ctaButton.setOnClickListener(new ClickCallback() {
            @Override
            public void onClick() {

            }
        });
        // 260 dp wide inside the 300 dp card, so gravity centers it with 20 dp to each side.
        LayoutParams buttonParams = new LayoutParams(dpToPx(260), LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.topMargin = dpToPx(5);
        buttonParams.bottomMargin = dpToPx(5);

        ctaButton.setLayoutParams(buttonParams);
        return ctaButton;
    }

    private FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Simply doubles the value; for example 4 becomes 8 and 6 becomes 12.
     */
    private float scaledTextSize(int size) {
        return size * 2;
    }

    private View createCategoryView(Context context) {
        categoryView = new TextView(context);
        categoryView.setTextColor(textColor);
        categoryView.setTextSize(scaledTextSize(6));
        LayoutParams categoryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        categoryParams.gravity = Gravity.CENTER_HORIZONTAL;
        categoryParams.topMargin = dpToPx(5);
        categoryParams.leftMargin = dpToPx(10);
        categoryView.setLayoutParams(categoryParams);
        return categoryView;
    }

    private View createTitleRow(Context context) {
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(HORIZONTAL);
        LayoutParams footerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        footerParams.topMargin = dpToPx(5);
        footerParams.gravity = Gravity.CENTER_HORIZONTAL;
        footerLayout.setLayoutParams(footerParams);

        iconView = new ImageView(context);
        // A 20 dp square icon, center-cropped, sitting next to the title in the centered row.
        LinearLayout.LayoutParams icParams = new LayoutParams(dpToPx(20), dpToPx(20));
        icParams.gravity = Gravity.CENTER;
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setLayoutParams(icParams);

        titleView = new TextView(context);
        titleView.setTextSize(scaledTextSize(7));
        titleView.setTextColor(textColor);
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleView.setGravity(Gravity.CENTER);
        titleParams.leftMargin = dpToPx(5);
        titleView.setLayoutParams(titleParams);

        footerLayout.addView(iconView);
        footerLayout.addView(titleView);
        return footerLayout;
    }

    private View createCoverLayout(Context context) {
        FrameLayout coverLayout = new FrameLayout(context);
        coverLayout.setLayoutParams(createFrameParams(MATCH_PARENT, WRAP_CONTENT));

        coverView = new ImageView(context);
        // The cover is a fixed 157 dp tall at full card width; CENTER_CROP fills that box whatever
        // the image's aspect ratio.
        FrameLayout.LayoutParams coverParams = createFrameParams(MATCH_PARENT, dpToPx(157));
        coverParams.gravity = Gravity.TOP;
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setLayoutParams(coverParams);

        TextView adIcon = new TextView(context);
        adIcon.setText("AD");
        adIcon.setBackgroundColor(Color.parseColor("#73000000"));
        adIcon.setTextSize(scaledTextSize(4));
        adIcon.setTextColor(Color.WHITE);
        adIcon.setGravity(Gravity.CENTER);
        adIcon.setPadding(10, 0, 10, 0);
        FrameLayout.LayoutParams adParams = createFrameParams(WRAP_CONTENT, WRAP_CONTENT);
        // END gravity puts the AD label at the top right in left-to-right layouts and at the top
        // left in right-to-left ones.
        adParams.gravity = Gravity.END;
        adIcon.setLayoutParams(adParams);
        coverLayout.addView(coverView);
        coverLayout.addView(adIcon);
        return coverLayout;
    }


    @Override
    public ImageView getCoverView() {
        return this.coverView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public void setCallToAction(String callToAction) {
        // A null or empty value is ignored, so the button keeps its current text, which starts as
        // GO.
        if (ctaButton != null && !TextUtils.isEmpty(callToAction)) {
            ctaButton.setText(callToAction);
        }
    }

    @Override
    public void setCategory(String category) {
        // categoryView is created in the constructor, so this relies on construction having
        // completed.
        categoryView.setText(category);
    }

    @Override
    public void setClickListener(ClickCallback clickCallback) {
        // Asks ancestors not to intercept the ongoing touch gesture; the new callback then
        // replaces the button's earlier listener.
        requestDisallowInterceptTouchEvent(true);
        ctaButton.setOnClickListener(clickCallback);
    }

    @Override
    public void setDescription(String description) {

    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
