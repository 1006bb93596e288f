/*
 * Holds one numbered group of step data: an index, steps, calories and distance. Unlike StepData,
 * calories and distance are ints here, so fractional values cannot be kept.
 */
package com.lq.position.activity.history.bean;

public class StepItemBean {
    /**
     * 第几组数据
     */
    private int index;
    /**
     * 步数
     */
    private int steps;
    /**
     * 消耗的卡路里
     */
    private int calorie;
    /**
     * 行走的距离
     */
    private int distance;
    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public int getIndex() {
        return index;
    }

    public int getSteps() {
        return steps;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Prints all four fields, and StepSyncBean.toString uses it when printing its items list.
     */
    @Override
    public String toString() {
        return "StepItemBean{" +
                "index=" + index +
                ", steps=" + steps +
                ", calorie=" + calorie +
                ", distance=" + distance +
                '}';
    }
}
