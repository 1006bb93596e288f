/*
 * Holds one sleep segment: its length and a sleep-type code. Setters store values without checks,
 * and unset fields read as 0.
 */
package com.lq.position.activity.history.bean;

/**
 * @description :睡眠子实体
 */
public class SleepItemBean {
    /**
     * 此时间段的时长，例如：一天有两段睡眠，睡三个小时醒了后又睡两个小时，所以有两个睡眠段，
     * 时长分别为3和2
     */
    private int length;
    /**
     * 表示此时间段的睡眠状态
     */
    private int sleepType;

    public int getLength() {
        return length;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    /**
     * The string labels length as "len", which matters when searching log output.
     */
    @Override
    public String toString() {
        return "SleepItemBean{" +
                "len=" + length +
                ", sleepType=" + sleepType +
                '}';
    }
}
