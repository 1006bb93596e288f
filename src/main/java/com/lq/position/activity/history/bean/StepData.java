/*
 * Holds step totals as plain fields: an int step count, plus calorie and distance as floats.
 * Values are stored without checks or unit conversion.
 */
package com.lq.position.activity.history.bean;

/**
 * @description :运动实体
 */
public class StepData {
    /**
     * 总步数
     */
    private int steps;
    /**
     * 消耗的卡路里
     */
    private float calorie;
    /**
     * 行走的距离
     */
    private float distance;

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public int getSteps() {
        return steps;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
