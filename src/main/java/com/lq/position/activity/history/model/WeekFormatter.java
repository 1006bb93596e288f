/*
 * Turns an axis value into a week label by passing the raw float and the stored context to
 * StringUtils.INSTANCE.getWeekName; nothing is rounded here.
 */
package com.lq.position.activity.history.model;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lq.position.utils.StringUtils;

public class WeekFormatter implements IAxisValueFormatter {

    public Context context;

    public WeekFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return StringUtils.INSTANCE.getWeekName(context, value);
    }
}
