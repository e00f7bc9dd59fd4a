package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.inner.callbacks.ClickCallback;
import com.dorlelor.adsdk.util.DensityUtil;

/**
 * The 50 dp banner row: icon, title over description, and the call-to-action button.
 */
public class NativeAdLayout extends NativeAdView {
    private final ImageView iconView;
    private final ImageView coverView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView categoryView;
    private final RoundButton ctaButton;

    /**
     * The row is 50 dp tall: a 42 dp icon plus 4 dp padding above and below fills it exactly. At
     * density 2.0 that is 100 px, with 8 px padding.
     */
    public NativeAdLayout(Context context) {
        super(context, null);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dpToPx(4, context);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(50, context)));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setBackgroundColor(Color.LTGRAY);
        addView(iconView, new LayoutParams(DensityUtil.dpToPx(42, context), DensityUtil.dpToPx(42, context)));
        // The banner has no room for a cover: the view exists so the image loader has a target.
        coverView = new ImageView(context);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The category stands beside the title: the 50 dp row has no room for a third line.
        categoryView = new TextView(context);
        categoryView.setTextColor(Color.GRAY);
        categoryView.setTextSize(10);
        categoryView.setSingleLine(true);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the title take whatever the category leaves. A long title
        // then ellipsizes and the category stays visible.
        titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams categoryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        categoryParams.leftMargin = padding;
        titleRow.addView(categoryView, categoryParams);
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setTextSize(11);
        descriptionView.setSingleLine(true);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleRow);
        texts.addView(descriptionView);
        // Width 0 with weight 1 makes the text column fill the space between the icon and the
        // button, with 4 dp on each side.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = padding;
        textParams.rightMargin = padding;
        addView(texts, textParams);

        ctaButton = new RoundButton(context);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setRoundRadius(DensityUtil.dpToPx(4, context));
        // Twice the padding left and right: 8 dp by 4 dp around the label.
        ctaButton.setButtonPadding(padding * 2, padding, padding * 2, padding);
        // Default label; it stays when the ad gives no call-to-action.
        ctaButton.setText("GO");
        addView(ctaButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    @Override
    public void setCategory(String category) {
        categoryView.setText(category);
    }

    @Override
    public void setCallToAction(String callToAction) {
        // An empty or null call-to-action keeps the current label rather than blanking the button.
        if (!TextUtils.isEmpty(callToAction)) {
            ctaButton.setText(callToAction);
        }
    }

    @Override
    public ImageView getCoverView() {
        return coverView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public void setClickListener(ClickCallback clickCallback) {
        // Only the button reacts to clicks; taps elsewhere in the row do nothing.
        ctaButton.setOnClickListener(clickCallback);
    }
}
