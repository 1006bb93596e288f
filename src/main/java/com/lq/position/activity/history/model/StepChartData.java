package com.lq.position.activity.history.model;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Holds the numbers for one step chart. count (done) and goal (target) are separate from steps.
 */
public class StepChartData{


    public String date;
    public String title;

    public List<BarEntry> entries;
    /**
     * Has only a setter; read the field directly.
     */
    public int steps;
    //已完成
    public int count;
    //总目标
    public int goal;

    /**
     * Defaults to 0, and speed and distance default to 0f, until set.
     */
    public int calories;
    public float speed;
    public float distance;

    public float getDistance() {
        return distance;
    }

    public float getSpeed() {
        return speed;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setEntries(List<BarEntry> entries) {
        this.entries = entries;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
