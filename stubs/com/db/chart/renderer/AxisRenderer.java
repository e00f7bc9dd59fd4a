package com.db.chart.renderer;

/**
 * Stand-in for WilliamChart's AxisRenderer (com.diogobernardino:williamchart, which no registry here
 * serves): only the label positions the equalizer chart names.
 */
public class AxisRenderer {

    /** Where an axis draws its labels: not at all, or outside the chart area. */
    public enum LabelPosition {
        /**
         * WilliamChart also defines INSIDE.
         */
        NONE, OUTSIDE
    }
}
