/*
 * Carries one step chart's bar entries together with its steps, goal, average, goal percent,
 * distance and calories figures. They are set one at a time through setters, with no checks and no
 * derived values.
 */
package com.lq.position.activity.history.model;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Holds the numbers for one step chart: steps (done), goal (target) and average (per day).
 */
public class StepChartData{


    /**
     * date and title have getters but no setters, so they are written through the public fields.
     */
    public String date;
    public String title;

    /**
     * MPAndroidChart bars; null until setEntries is called.
     */
    public List<BarEntry> entries;
    /**
     * goal, average and goalPercent have setters but no getters; read these fields directly.
     */
    public int goal;
    //已完成
    public int steps;
    //日均步数
    public int average;

    /**
     * Defaults to 0, and distance and calories default to 0f, until set.
     */
    public int goalPercent;
    public float distance;
    public float calories;

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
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

    public int getSteps() {
        return steps;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setGoalPercent(int goalPercent) {
        this.goalPercent = goalPercent;
    }

    public void setEntries(List<BarEntry> entries) {
        this.entries = entries;
    }

    public void setAverage(int average) {
        this.average = average;
    }

}
