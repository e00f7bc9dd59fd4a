package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WilliamChart's LineSet (com.diogobernardino:williamchart, which no registry here
 * serves): the labelled values of one line and how LineChartView draws it.
 */
public class LineSet {

    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private int color = 0xFF000000;
    private float thickness = 1;
    private boolean smooth;

    public void addPoint(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    /** Replaces the values point by point; the labels stay. */
    public void updateValues(float[] newValues) {
        // Lengths that differ are cut to the shorter here; WilliamChart's updateValues throws
        // IllegalArgumentException instead.
        for (int i = 0; i < newValues.length && i < values.size(); i++) {
            values.set(i, newValues[i]);
        }
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public int size() {
        return values.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    public float getValue(int index) {
        return values.get(index);
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
