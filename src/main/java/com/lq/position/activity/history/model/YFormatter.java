/*
 * Prints only whole-number axis values: 3.0 becomes "3", while 2.5 gets an empty label, so
 * fractional ticks show no text.
 */
package com.lq.position.activity.history.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class YFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value == 0 || (value % 1) == 0) {
            return (int) value + "";
        }
        return "";
    }
}
