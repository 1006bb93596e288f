package com.lq.position.activity.history.model;

import java.util.List;

/**
 * Holds one night's sleep summary. The durations and times are kept as display strings, not as
 * numbers.
 */
public class SleepChartData {
    public String deepSleep;//深度睡眠
    public String lightSleep;//浅睡睡眠
    public String summary;//睡眠状态

    public String date;

    /**
     * Stays null until setItems is called; nothing here fills in a default list.
     */
    public List<SleepItemData> items;
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String duration;//睡眠时长

    /**
     * Defaults to 0 until setScore is called.
     */
    public int score;//睡眠分数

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

    public String getSummary() {
        return summary;
    }

    public String getDuration() {
        return duration;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
