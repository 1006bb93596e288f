/*
 * Names axis values as months by truncating each float to an int and passing it, with the stored
 * context, to StringUtils.INSTANCE.getMonthName; 3.7 is passed as 3.
 */
package com.lq.position.activity.history.model;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lq.position.utils.StringUtils;

public class YearFormatter implements IAxisValueFormatter {

    public Context context;

    public YearFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return StringUtils.INSTANCE.getMonthName(context, (int) value);
    }
}
