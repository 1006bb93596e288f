/*
 * Stand-in for MPAndroidChart's AxisBase (v3.0 API; not served here): an axis with its labels, grid lines and range.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private float granularity = 1f;
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private Float axisMinimum;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** The smallest step between two labels. */
    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** The formatter set, or whole numbers (one decimal where needed) when none is. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            return (value, axis) -> Utils.formatNumber(value, value % 1 == 0 ? 0 : 1, false);
        }
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The plain renderer always spreads the labels evenly, so force changes nothing. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    /** The fixed lower end of the axis, or null when it follows the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
