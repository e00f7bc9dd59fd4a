/*
 * Builds a fixed-height list item showing one ad as a white rounded card: an AD label pinned
 * top-right, a row holding an icon and a title/description column, and an action button at the
 * right below that row. Construction runs entirely through setupCard, which pulls in
 * createContentLayout, which in turn builds the top row, button and label. The icon, title,
 * description and button carry tags suffixed with the index given to the constructor, so each
 * card's children are distinct from those of other cards. The relative placement depends on the
 * numeric ids 1 and 2 set on the label and the top row.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.util.DensityUtil;
import com.dorlelor.adsdk.widget.RoundCardView;

/**
 * The default card-styled view
 */

public class AdCardView extends FrameLayout {

    /**
     * Suffix appended to every child tag; it must be assigned before setupCard runs, because the
     * create methods read it while building the views.
     */
    private int index;

    /**
     * Stores the index first and then builds the whole view tree, so the card is complete once the
     * constructor returns.
     */
    public AdCardView(Context context, int index) {
        super(context);
        this.index = index;
        setupCard(context);
    }

    private TextView createTitleView(Context context) {
        TextView titleView = new TextView(context);
        titleView.setSingleLine(true);
        // With index 3 the tags become title3, des3, icon3 and action3; the description tag uses
        // the prefix des, not desc.
        titleView.setTag("title" + index);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.parseColor("#DE000000"));
        // valueOf("END") resolves to TruncateAt.END, so text longer than the single line ends in
        // an ellipsis.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return titleView;
    }

    private TextView createDescView(Context context) {
        TextView descView = new TextView(context);
        descView.setLines(2);
        descView.setTag("des" + index);
        descView.setTextSize(14);
        descView.setTextColor(Color.parseColor("#8B000000"));
        descView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return descView;
    }

    private TextView createAdLabel(Context context) {
        TextView adView = new TextView(context);
        adView.setTextSize(8);
        adView.setText("AD");
        // Id 1 is the anchor that createContentLayout uses to place the top row below this label.
        adView.setId(1);
        // These padding values are raw pixels, not dp, so the label's side padding shrinks
        // visually on denser screens.
        adView.setPadding(10, 0, 10, 0);
        adView.setBackgroundColor(Color.parseColor("#FFCECECE"));
        adView.setTextColor(Color.parseColor("#FFFFFFFF"));
        adView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return adView;
    }

    private ImageView createIconView(Context context) {
        ImageView iconView = new ImageView(context);
        iconView.setTag("icon" + index);
        return iconView;
    }

    private RoundButton createActionButton(Context context) {
        RoundButton actionBtn = new RoundButton(context);
        actionBtn.setTextColor(Color.WHITE);
        actionBtn.setTag("action" + index);
        actionBtn.setTextSize(12);
        actionBtn.setRoundRadius(DensityUtil.dpToPx(2, context));
        return actionBtn;
    }

    private LinearLayout createTopRow(Context context) {
        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        // Id 2 is the anchor that createContentLayout uses to place the action button below this
        // row.
        topRow.setId(2);
        topRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView iconView = createIconView(context);
        if (iconView != null) {
            // A 40 dp square icon with 12 dp on both sides and 6 dp above, so the text column
            // starts 64 dp from the row's left edge.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(40, context), DensityUtil.dpToPx(40, context));
            iconParams.setMargins(DensityUtil.dpToPx(12, context), DensityUtil.dpToPx(6, context), DensityUtil.dpToPx(12, context), 0);
            topRow.addView(iconView, iconParams);
        }

        LinearLayout textColumn = createTextColumn(context);
        if (textColumn != null) {
            LinearLayout.LayoutParams textColParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 with wrap-content width lets the text column take all the width the icon
            // leaves, so long titles get ellipsized rather than pushing past the card.
            textColParams.weight = 1;
            topRow.addView(textColumn, textColParams);
        }
        return topRow;
    }

    private LinearLayout createTextColumn(Context context) {
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView titleView = createTitleView(context);
        if (titleView != null) {
            textColumn.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        TextView descView = createDescView(context);
        if (descView != null) {
            textColumn.addView(descView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return textColumn;
    }


    private RelativeLayout createContentLayout(Context context) {
        RelativeLayout layout = new RelativeLayout(context);

        LinearLayout topRow = createTopRow(context);
        if (topRow != null) {
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            topParams.setMargins(0, DensityUtil.dpToPx(3, context), DensityUtil.dpToPx(9, context), 0);
            // Keeps the row below the AD label (id 1), so the label never overlaps the title.
            topParams.addRule(RelativeLayout.BELOW, 1);
            layout.addView(topRow, topParams);
        }

        RoundButton actionBtn = createActionButton(context);
        if (actionBtn != null) {
            // An 80 x 24 dp button, right-aligned with a 12 dp right margin, placed 6 dp below the
            // top row (id 2).
            RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(80, context), DensityUtil.dpToPx(24, context));
            actionParams.setMargins(0, DensityUtil.dpToPx(6, context), DensityUtil.dpToPx(12, context), 0);
            actionParams.addRule(RelativeLayout.BELOW, 2);
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(actionBtn, actionParams);
        }

        TextView adView = createAdLabel(context);
        if (adView != null) {
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Top-right corner of the content; the top row's BELOW rule then starts under this
            // label's height.
            adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(adView, adParams);
        }
        return layout;
    }

    private void setupCard(Context context) {

        RoundCardView container = new RoundCardView(context);
        RelativeLayout contentLayout = createContentLayout(context);
        if (contentLayout != null) {
            container.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        container.setCardBackgroundColor(Color.WHITE);
        container.setRadius(2);
        // Elevation is set only on API 21 and above; older devices get the card without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            container.setCardElevation(10);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(DensityUtil.dpToPx(8, context),
                DensityUtil.dpToPx(4, context),
                DensityUtil.dpToPx(8, context),
                DensityUtil.dpToPx(4, context));
        // The params are set before addView so that FrameLayout.addView(View) keeps them,
        // including the 8 dp side and 4 dp vertical margins.
        container.setLayoutParams(lp);
        // AbsListView params size the card as a list row: full width and 120 dp tall.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(120, context)));
        this.addView(container);
    }
}
