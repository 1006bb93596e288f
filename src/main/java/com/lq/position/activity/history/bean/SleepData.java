package com.lq.position.activity.history.bean;

/**
 * @description :睡眠实体
 */
public class SleepData {
    /**
     * 深睡时长
     */
    private long deepSleep;
   /**
    * 浅睡时长
    */
    private long lightSleep;
   /**
    * 总时长
    */
    private long totalSleep;
   /**
    * 清醒时长
    */
    private int awakeSleep;

    /**
     * Values are stored as given. Nothing keeps the three parts summing to totalSleep, and unset
     * fields read as zero.
     */
    public long getDeepSleep() {
        return deepSleep;
    }

    public long getLightSleep() {
        return lightSleep;
    }

    public long getTotalSleep() {
        return totalSleep;
    }

    public int getAwakeSleep() {
        return awakeSleep;
    }

    public void setDeepSleep(long deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setLightSleep(long lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setTotalSleep(long totalSleep) {
        this.totalSleep = totalSleep;
    }

    public void setAwakeSleep(int awakeSleep) {
        this.awakeSleep = awakeSleep;
    }
}
