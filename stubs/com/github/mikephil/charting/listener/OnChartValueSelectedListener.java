/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (v3.0 API; not served here): told when a tap selects a
 * bar or selects nothing.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
