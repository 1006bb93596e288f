/*
 * Mutable holder pairing a time value with a sleep-type code. Fields are stored as given and read
 * as 0 until set.
 */
package com.lq.position.activity.history.bean;

/**
 * @description :睡眠实体
 */
public class JLSleepItemData {
    private long time;
    private int sleepType;

    public long getTime() {
        return time;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }
}
