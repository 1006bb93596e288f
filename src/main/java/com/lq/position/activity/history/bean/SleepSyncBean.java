/*
 * Holds one sleep sync record: a time in milliseconds, total, asleep and awake durations, and a
 * list of SleepItemBean segments. Nothing checks that the totals match the segments, or that
 * itemCount equals items.size().
 */
package com.lq.position.activity.history.bean;

import java.util.List;

/**
 * @description :睡眠同步实体
 */
public class SleepSyncBean {
  /**
   * 同步数据毫秒
   */
   private long time;
   /**
    * 总时长
    */
   private long totalSleepTime;
   /**
    * 睡着总时长
    */
   private long asleepTime;
   /**
    * 清醒总时长
    */
   private long awakeTime;
   /**
    * This has a setter but no getter, so it can only be read through toString.
    */
   private int itemCount;
   /**
    * Stored by reference and null until setItems is called.
    */
   private List<SleepItemBean> items;

    public long getAsleepTime() {
        return asleepTime;
    }

    public long getAwakeTime() {
        return awakeTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<SleepItemBean> getItems() {
        return items;
    }

    public long getTime() {
        return time;
    }

    public long getTotalSleepTime() {
        return totalSleepTime;
    }

    public void setAsleepTime(long asleepTime) {
        this.asleepTime = asleepTime;
    }

    public void setAwakeTime(long awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItems(List<SleepItemBean> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalSleepTime(long totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    /**
     * Nested items are printed through SleepItemBean.toString, and an unset list prints as "null".
     */
    @Override
    public String toString() {
        return "SleepBean{" +
                "time=" + time +
                ", totalSleepTime=" + totalSleepTime +
                ", asleepTime=" + asleepTime +
                ", awakeTime=" + awakeTime +
                ", itemCount=" + itemCount +
                ", items=" + items +
                '}';
    }
}
