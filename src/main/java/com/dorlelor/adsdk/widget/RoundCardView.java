package com.dorlelor.adsdk.widget;

import android.content.Context;
import android.support.v7.widget.CardView;

/**
 * The ad card's rounded container: the support library's CardView.
 */
public class RoundCardView extends CardView {

    /**
     * Only the code constructor exists, so XML layouts cannot inflate this view.
     */
    public RoundCardView(Context context) {
        super(context);
    }
}
