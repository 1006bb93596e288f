/*
 * Holds what one sleep chart shows: start and end times, total, deep, light and awake durations as
 * display strings, a list of segments, and awake minutes as an int. Every field is public and is
 * set one at a time through its setter; nothing is computed or checked here.
 */
package com.lq.position.activity.history.model;

import java.util.List;

public class SleepChartData {
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String totalSleep;//睡眠时长

    /**
     * Has a setter but no getter, so readers use the field itself.
     */
    public String asleepTime;

    /**
     * The chart's segments, each a SleepItemData with a type, a state and a share; null until
     * setItems is called.
     */
    public List<SleepItemData> items;
    public String deepSleep;//深度睡眠
    public String lightSleep;//浅睡睡眠
    public String awakeSleep;//清醒时长

    /**
     * Defaults to 0 until setAwakeMinutes is called.
     */
    public int awakeMinutes;//清醒分钟数

    public String getStartTime() {
        return startTime;
    }

    public String getLightSleep() {
        return lightSleep;
    }

    public List<SleepItemData> getItems() {
        return items;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDeepSleep() {
        return deepSleep;
    }

    public String getTotalSleep() {
        return totalSleep;
    }

    public String getAwakeSleep() {
        return awakeSleep;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setItems(List<SleepItemData> items) {
        this.items = items;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAsleepTime(String asleepTime) {
        this.asleepTime = asleepTime;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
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
