/*
 * Holds one step record as plain data: a nullable row id, user, date and device strings, remark
 * and note, a step count, float distance and calories, and a synced flag. Each public field has a
 * plain getter and setter, and no value is checked.
 */
package com.example.database.table;

public class DataStep {
    public float calories;
    public String remark;
    public String date;
    /**
     * Boxed so a record can exist without a row id; the primitive fields default to 0 or false.
     */
    public Long rowId;
    public boolean synced;
    public String note;
    public String userId;
    public float distance;
    public int steps;
    public String deviceId;

    public float getDistance() {
        return distance;
    }

    public String getRemark() {
        return remark;
    }

    public float getCalories() {
        return calories;
    }

    public Long getRowId() {
        return rowId;
    }

    public boolean isSynced() {
        return synced;
    }

    public String getNote() {
        return note;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Parameters follow rowId, userId, date, deviceId, remark, note, steps, distance, calories,
     * synced. Distance and calories are both float, so swapping them still compiles.
     */
    public DataStep(Long rowId, String userId, String date, String deviceId, String remark, String note, int steps, float distance, float calories, boolean synced) {
        this.rowId = rowId;
        this.userId = userId;
        this.date = date;
        this.deviceId = deviceId;
        this.remark = remark;
        this.note = note;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.synced = synced;
    }

    /**
     * Empty instance with null strings and row id, zero counts and synced false.
     */
    public DataStep() {}
}
