/*
 * Stand-in for MPAndroidChart's YAxis (v3.0 API; not served here): a vertical axis, its labels outside the bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float spaceTop = 10f;

    /** The plain renderer draws the labels outside the bars, the one position there is. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Room above the highest value, in percent of the whole range. */
    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
