/*
 * Pairs a date, kept as an unparsed String, with steps, calories and distance for that date. The
 * date is null until set, and no format is checked.
 */
package com.lq.position.activity.history.bean;

public class StepItemData {
    /**
     * 步数
     */
    private int steps;
    /**
     * 日期
     */
    private String date;

    /**
     * 消耗的卡路里
     */
    private float calorie;
    /**
     * 行走的距离
     */
    private float distance;

    public float getDistance() {
        return distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public int getSteps() {
        return steps;
    }

    public String getDate() {
        return date;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
