/*
 * Supplies MPAndroidChart axis labels: getFormattedValue returns an empty string for every value,
 * so an axis given this formatter shows no tick text.
 */
package com.lq.position.activity.history.model;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayFormatter implements IAxisValueFormatter {

    public Context context;

    public DayFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "";
    }
}
