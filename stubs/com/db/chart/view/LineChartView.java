package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;

/**
 * Stand-in for WilliamChart's LineChartView (com.diogobernardino:williamchart, which no registry here
 * serves): the view type that the equalizer layout and its binding hold, with the members the
 * equalizer screen calls. It draws one line through the set's values, evenly spaced, between the
 * axis border values, with optional axes and labels.
 */
public class LineChartView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineSet data;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private int borderSpacing;
    private float minValue;
    private float maxValue;
    private boolean hasBorderValues;
    private boolean shown;

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(0xFF000000);
        labelPaint.setTextSize(24);
    }

    public void setXAxis(boolean show) {
        xAxis = show;
    }

    public void setYAxis(boolean show) {
        yAxis = show;
    }

    public void setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
    }

    public void setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
    }

    public void setFontSize(int size) {
        labelPaint.setTextSize(size);
    }

    public void setBorderSpacing(int spacing) {
        borderSpacing = spacing;
    }

    public void setAxisBorderValues(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        hasBorderValues = true;
    }

    public void setLabelsColor(int color) {
        labelPaint.setColor(color);
    }

    public void addData(LineSet set) {
        // Keeps only the last set here; WilliamChart adds each set to a list and draws them all.
        data = set;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void notifyDataUpdate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || data == null || data.size() == 0) {
            return;
        }
        float min = minValue;
        float max = maxValue;
        if (!hasBorderValues) {
            min = max = data.getValue(0);
            for (int i = 1; i < data.size(); i++) {
                min = Math.min(min, data.getValue(i));
                max = Math.max(max, data.getValue(i));
            }
        }
        float range = max > min ? max - min : 1;
        float textHeight = labelPaint.getTextSize();
        float left = getPaddingLeft() + borderSpacing
                + (yLabels == AxisRenderer.LabelPosition.NONE ? 0 : labelPaint.measureText(String.valueOf((int) max)));
        float right = getWidth() - getPaddingRight() - borderSpacing;
        float top = getPaddingTop() + borderSpacing;
        float bottom = getHeight() - getPaddingBottom() - borderSpacing
                - (xLabels == AxisRenderer.LabelPosition.NONE ? 0 : textHeight);
        int count = data.size();
        float step = count > 1 ? (right - left) / (count - 1) : 0;

        labelPaint.setStrokeWidth(1);
        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, labelPaint);
        }
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, labelPaint);
        }
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            canvas.drawText(String.valueOf((int) max), getPaddingLeft(), top + textHeight, labelPaint);
            canvas.drawText(String.valueOf((int) min), getPaddingLeft(), bottom, labelPaint);
        }

        Path path = new Path();
        float previousX = 0;
        float previousY = 0;
        for (int i = 0; i < count; i++) {
            float x = left + step * i;
            float y = bottom - (data.getValue(i) - min) / range * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (data.isSmooth()) {
                float middleX = (previousX + x) / 2;
                path.cubicTo(middleX, previousY, middleX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            if (xLabels != AxisRenderer.LabelPosition.NONE) {
                canvas.drawText(data.getLabel(i), x - labelPaint.measureText(data.getLabel(i)) / 2,
                        getHeight() - getPaddingBottom() - borderSpacing, labelPaint);
            }
            previousX = x;
            previousY = y;
        }
        linePaint.setColor(data.getColor());
        linePaint.setStrokeWidth(data.getThickness());
        canvas.drawPath(path, linePaint);
    }
}
