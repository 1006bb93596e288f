/*
 * Holds one sleep sample as plain data: a nullable row id, user id, date, start time, remark, an
 * int sleep type and a synced flag. Each value is reachable through a public field or a plain
 * accessor, with no checks.
 */
package com.example.database.table;

public class RawDataSleep {
    public Long rowId;
    public String userId;
    public boolean synced;
    public String remark;
    public int sleepType;
    public long startTime;
    public String date;

    public String getRemark() {
        return remark;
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

    public int getSleepType() {
        return sleepType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDate() {
        return date;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Argument order is rowId, userId, date, startTime, remark, sleepType, synced, which differs
     * from the field order.
     */
    public RawDataSleep(Long rowId, String userId, String date, long startTime, String remark, int sleepType, boolean synced) {
        this.rowId = rowId;
        this.userId = userId;
        this.date = date;
        this.startTime = startTime;
        this.remark = remark;
        this.sleepType = sleepType;
        this.synced = synced;
    }

    /**
     * Empty instance with null strings and row id, zero start time and sleep type, and synced
     * false.
     */
    public RawDataSleep() {}
}
