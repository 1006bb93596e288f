/*
 * Stand-in for MPAndroidChart's BarData (v3.0 API; not served here): the bar data sets of a BarChart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    /** Width of one bar, in x units. */
    private final float barWidth = 0.85f;

    /** Takes a list of any kind of bar data set, e.g. BarDataSet. */
    public BarData(List<? extends IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }
}
