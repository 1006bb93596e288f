package com.lq.position.activity.history.bean;

/**
 * @description :睡眠实体
 */
public class SleepData {
    /**
     * 总时长
     */
    private long totalSleepTime;
   /**
    * 睡着时长
    */
    private long asleepTime;
   /**
    * 数据时间
    */
    private long time;
   /**
    * 分数
    */
    private int score;

    /**
     * Values are stored as given. Nothing keeps asleepTime at or below totalSleepTime, and unset
     * fields read as zero.
     */
    public long getTotalSleepTime() {
        return totalSleepTime;
    }

    public long getAsleepTime() {
        return asleepTime;
    }

    public long getTime() {
        return time;
    }

    public int getScore() {
        return score;
    }

    public void setTotalSleepTime(long totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    public void setAsleepTime(long asleepTime) {
        this.asleepTime = asleepTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
