/*
 * Labels MPAndroidChart axis values as one-based numbers: the value is truncated to an int and one
 * is added.
 */
package com.lq.position.activity.history.model;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MonthFormatter implements IAxisValueFormatter {

    public Context context;

    public MonthFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // For example 0.0 gives "1" and 29.7 gives "30"; truncation is toward zero, so -0.5 also
        // gives "1".
        return ((int)value+1)+"";
    }
}
