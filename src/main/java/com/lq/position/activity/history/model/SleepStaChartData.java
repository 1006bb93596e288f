/*
 * Carries the figures for a sleep statistics bar chart: total, deep, light and awake durations as
 * display strings, plus the MPAndroidChart bar entries. Values are stored exactly as set, with no
 * conversion between the duration strings and awakeMinutes.
 */
package com.lq.position.activity.history.model;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class SleepStaChartData {

    public String totalSleep;
    public String deepSleep;
    public String lightSleep;
    public String awakeSleep;

    /**
     * Defaults to 0 until setAwakeMinutes is called; there is no getter, so read the field directly.
     */
    public int awakeMinutes;

    /**
     * The bars to draw, as MPAndroidChart BarEntry objects; null until setEntries is called.
     */
    public List<BarEntry> entries;

    public String getDeepSleep() {
        return deepSleep;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLightSleep() {
        return lightSleep;
    }

    public String getTotalSleep() {
        return totalSleep;
    }

    public String getAwakeSleep() {
        return awakeSleep;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setEntries(List<BarEntry> entries) {
        this.entries = entries;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setTotalSleep(String totalSleep) {
        this.totalSleep = totalSleep;
    }

    public void setAwakeSleep(String awakeSleep) {
        this.awakeSleep = awakeSleep;
    }

    public void setAwakeMinutes(int awakeMinutes) {
        this.awakeMinutes = awakeMinutes;
    }
}
