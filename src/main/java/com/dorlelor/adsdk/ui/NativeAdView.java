/*
 * Defines the contract that an ad layout must meet so ad data can be bound to it: text setters,
 * the image views to load into, and a click callback. It extends LinearLayout and has no
 * single-argument constructor, so subclasses pass attrs through.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlelor.adsdk.inner.callbacks.ClickCallback;

public abstract class NativeAdView extends LinearLayout {
    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setTitle(String title);

    public abstract void setDescription(String description);

    public abstract void setCategory(String category);

    public abstract void setCallToAction(String callToAction);

    /**
     * The getters hand back the subclass's own ImageViews, so a caller can load the cover and icon
     * images straight into them.
     */
    public abstract ImageView getCoverView();

    public abstract ImageView getIconView();

    public abstract void setClickListener(ClickCallback clickCallback);
}
