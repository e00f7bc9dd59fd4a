/*
 * Draws a white anti-aliased X, with a stroke width of 3 dp, as a close button.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dorlelor.adsdk.util.DensityUtil;

/**
 * Draw a X close
 */

public class CloseIconView extends View {

    private Paint strokePaint;

    public CloseIconView(Context context) {
        super(context);
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dpToPxPrecise(3, context));
        strokePaint.setAntiAlias(true);
    }

    protected void onDraw(Canvas canvas) {
       // The X spans the middle third of the smaller side, measured from the top-left. For a 90 x
       // 60 view, rectSize is 20, so the two lines run (20,20)-(40,40) and (40,20)-(20,40).
       int rectSize = Math.min(this.getWidth(), this.getHeight())/3;
       canvas.drawLine(rectSize, rectSize, rectSize*2, rectSize*2, strokePaint);
       canvas.drawLine(rectSize*2, rectSize, rectSize, rectSize*2, strokePaint);
        super.onDraw(canvas);
    }
}
