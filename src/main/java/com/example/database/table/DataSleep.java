/*
 * Holds one sleep record as plain data: a nullable row id, user, device and date strings, remark
 * and note, start, end and sample times, a status code, duration and awake-time values, and a
 * synced flag. Every field is public and has a plain getter and setter, so callers may use either.
 * Nothing here checks ranges or keeps fields consistent with each other, such as duration against
 * the start and end times.
 */
package com.example.database.table;

public class DataSleep {
    public long duration;
    public String remark;
    public String date;
    /**
     * Boxed Long so a record can hold null before it has a row id, unlike the primitive fields,
     * which default to 0 or false.
     */
    public Long rowId;
    public boolean synced;
    public String note;
    public String userId;
    public long endTime;
    public long sampleTime;
    public long startTime;
    public int status;
    public String deviceId;
    public long awakeTime;

    public long getDuration() {
        return duration;
    }

    public String getRemark() {
        return remark;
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

    public long getEndTime() {
        return endTime;
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public long getAwakeTime() {
        return awakeTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAwakeTime(long awakeTime) {
        this.awakeTime = awakeTime;
    }

    /**
     * Takes values in a different order from the field declarations: rowId, userId, date,
     * deviceId, remark, note, then startTime, endTime, sampleTime, status, duration, awakeTime and
     * synced. Several neighbouring parameters are all long, so a swapped argument still compiles.
     */
    public DataSleep(Long rowId, String userId, String date, String deviceId, String remark, String note, long startTime, long endTime, long sampleTime, int status, long duration, long awakeTime, boolean synced) {
        this.rowId = rowId;
        this.userId = userId;
        this.date = date;
        this.deviceId = deviceId;
        this.remark = remark;
        this.note = note;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sampleTime = sampleTime;
        this.status = status;
        this.duration = duration;
        this.awakeTime = awakeTime;
        this.synced = synced;
    }

    /**
     * Empty instance with null strings and row id, zero numbers and synced false, to be filled
     * through setters or fields.
     */
    public DataSleep() {}
}
