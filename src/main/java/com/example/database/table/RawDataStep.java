/*
 * Holds one step sample as plain data: a nullable row id, user and device ids, date, start time,
 * remark, step count, float distance and calories, and a synced flag. Unlike DataStep, it carries
 * a start time and has no note field. Fields are public with plain accessors and no checks.
 */
package com.example.database.table;

public class RawDataStep {
    public float calories;
    public String remark;
    public String deviceId;
    public String date;
    /**
     * Boxed so the row id can be null; the primitive fields default to 0 or false.
     */
    public Long rowId;
    public boolean synced;
    public String userId;
    public float distance;
    public int steps;
    public long startTime;

    public float getDistance() {
        return distance;
    }

    public String getRemark() {
        return remark;
    }

    public float getCalories() {
        return calories;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getRowId() {
        return rowId;
    }

    public boolean isSynced() {
        return synced;
    }

    public String getUserId() {
        return userId;
    }

    public int getSteps() {
        return steps;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDate() {
        return date;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Argument order is rowId, userId, date, startTime, remark, deviceId, steps, distance,
     * calories, synced. Here deviceId follows remark, whereas DataStep's constructor takes it
     * before remark.
     */
    public RawDataStep(Long rowId, String userId, String date, long startTime, String remark, String deviceId, int steps, float distance, float calories, boolean synced) {
        this.rowId = rowId;
        this.userId = userId;
        this.date = date;
        this.startTime = startTime;
        this.remark = remark;
        this.deviceId = deviceId;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.synced = synced;
    }

    /**
     * Empty instance to be filled field by field.
     */
    public RawDataStep() {}
}
