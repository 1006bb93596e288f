package com.lq.position.activity.history.model;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Data for one statistics bar chart. entries is handed to the chart as BarEntry objects.
 */
public class SleepStaChartData {

    public String date;
    public String title;
    public String subtitle;
    public String unit;

    /**
     * Defaults to 0 until setTotal is called; there is no getter, so read the field directly.
     */
    public int total;

    public List<BarEntry> entries;

    public String getTitle() {
        return title;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getUnit() {
        return unit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEntries(List<BarEntry> entries) {
        this.entries = entries;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
