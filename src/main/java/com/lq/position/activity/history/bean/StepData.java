package com.lq.position.activity.history.bean;

/**
 * @description :运动实体
 */
public class StepData {
    /**
     * 第几组数据
     */
    private int index;
    /**
     * 消耗的卡路里
     */
    private float calorie;
    /**
     * 行走的距离
     */
    private float distance;

    /**
     * calorie and distance are float here but int in StepItemBean. Moving a value into that class
     * needs a cast, which drops the fraction.
     */
    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public int getIndex() {
        return index;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
