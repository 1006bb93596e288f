/*
 * Labels axis values as whole numbers by truncating toward zero, so 1234.9 shows "1234" and -0.8
 * shows "0".
 */
package com.lq.position.activity.history.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class StepYFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + "";
    }
}
