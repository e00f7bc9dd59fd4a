package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for WilliamChart's LineChartView (com.diogobernardino:williamchart, which no registry here
 * serves): the view type that the equalizer layout and its binding hold. The chart members the
 * equalizer screen calls belong to whoever joins that screen to a chart library.
 */
public class LineChartView extends View {

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
