package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorlelor.adsdk.inner.callbacks.ClickCallback;

/**
 * A call-to-action button drawn in code: centred text on a rounded, top-to-bottom gradient.
 */
public class RoundButton extends TextView {
    /**
     * One drawable for the button's lifetime, so radius and colors can be changed after
     * construction.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RoundButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Solid fill until setColors replaces it with a gradient.
        background.setColor(0xFF3291DD);
        setBackground(background);
    }

    public void setRoundRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void setColors(int startColor, int endColor) {
        // The orientation is set with the colors, so any call to setColors gives a top-to-bottom
        // gradient.
        background.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        background.setColors(new int[]{startColor, endColor});
    }

    public void setButtonPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /**
     * The callback must not be null: it is called on every click. This overload replaces any
     * listener set before.
     */
    public void setOnClickListener(final ClickCallback callback) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }
}
