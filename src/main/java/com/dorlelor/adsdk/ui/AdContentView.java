/*
 * Lays out a white ad row with a square icon on the left, a bold single-line title and a two-line
 * description to its right, and an AD label in the bottom-left corner. All children are created
 * first and then positioned by layoutViews, whose sizes scale with screen density. The title and
 * description can be set afterwards, and the icon is exposed so a caller can load an image into
 * it. Every touch is swallowed at dispatch.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.util.DisplayUtils;

/**
 * Ad row with an icon, title, description and an AD label
 */

public class AdContentView extends RelativeLayout {
    private TextView titleView;
    private TextView descriptionView;
    private TextView adLabel;
    private ImageView iconView;


    public AdContentView(Context context) {
        this(context, null);
    }

    /**
     * The four views must exist before layoutViews runs, because it reads the fields to attach
     * them; this is why the create calls come first.
     */
    public AdContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = createTitleView(context);
        descriptionView = createDescriptionView(context);
        adLabel = createAdLabelView(context);
        iconView = createIconView(context);
        layoutViews(context);
    }

    private TextView createTitleView(Context context) {
        TextView titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setId(2);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return titleView;
    }

    private TextView createDescriptionView(Context context) {
        TextView descriptionView = new TextView(context);
        descriptionView.setLines(2);
        descriptionView.setTextSize(11);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return descriptionView;
    }

    private TextView createAdLabelView(Context context) {
        TextView adLabelView = new TextView(context);
        adLabelView.setTextSize(10);
        adLabelView.setText("AD");
        adLabelView.setPadding(10, 0, 10, 0);
        adLabelView.setBackgroundColor(Color.parseColor("#73000000"));
        adLabelView.setTextColor(Color.parseColor("#ff0099cc"));
        adLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return adLabelView;
    }

    private ImageView createIconView(Context context) {
        ImageView iconView = new ImageView(context);
        iconView.setId(1);
        return iconView;
    }


    private void layoutViews(Context context) {

        // Each design value is multiplied by half the screen density; with a density of 3.0 the
        // width becomes 400 * 1.5 = 600 px and the height 110 * 1.5 = 165 px.
        int width = (int) (400 * (DisplayUtils.getScreenDensity(context) / 2f));
        int height = (int) (110 * (DisplayUtils.getScreenDensity(context) / 2f));

        if (titleView != null) {
            LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            // The title sits to the right of the icon (id 1). With density 2.0 the margins are 30
            // px on the left and 10 px on the right.
            params.addRule(RelativeLayout.RIGHT_OF, 1);
            params.addRule(RelativeLayout.LEFT_OF, 5);
            params.leftMargin = (int) (30 * (DisplayUtils.getScreenDensity(context) / 2f));
            params.rightMargin = (int) (10 * (DisplayUtils.getScreenDensity(context) / 2f));
            addView(titleView, params);
        }
        if (descriptionView != null) {
            LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, 1);
            // The description stacks under the title (id 2) with a small top gap and shares the
            // title's left edge, because both are placed right of the icon.
            params.addRule(RelativeLayout.BELOW, 2);
            params.leftMargin = (int) (30 * (DisplayUtils.getScreenDensity(context) / 2f));
            params.topMargin = (int) (3 * (DisplayUtils.getScreenDensity(context) / 2f));
            params.rightMargin = (int) (10 * (DisplayUtils.getScreenDensity(context) / 2f));
            addView(descriptionView, params);
        }
        if (iconView != null) {
            // The icon is a square as tall as the row itself and is vertically centered, with a
            // 3-unit scaled left margin.
            LayoutParams iconParams = new LayoutParams(height, height);
            iconParams.leftMargin = (int) (3 * (DisplayUtils.getScreenDensity(context) / 2f));
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(iconView, iconParams);
        }
        if (adLabel != null) {
            LayoutParams adLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The AD label goes to the bottom-left, over the area the icon occupies.
            adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(adLabel, adLabelParams);
        }
        this.setBackgroundColor(Color.WHITE);
        // The row always matches its parent's width and uses the scaled height computed above,
        // whatever params the caller may have set earlier.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    // Consumes every touch event so the children never receive one
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Because super is never called, this view's own onTouchEvent and any click listener set
        // on it are skipped as well.
        return true;
    }


    /**
     * This is the same ImageView built in the constructor, so images loaded into it show up in
     * place.
     */
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * The views are created in the constructor, so after construction these checks always pass; a
     * null string clears the text.
     */
    public void setDescription(String description) {
        if (descriptionView != null) {
            descriptionView.setText(description);
        }
    }

    public void setTitle(String headline) {
        if (titleView != null) {
            titleView.setText(headline);
        }
    }
}
