/*
 * Holds one step sync record: a time in milliseconds, int totals for steps, calories and distance,
 * and a list of StepItemBean groups. The totals and the list are stored separately, and nothing
 * checks that they agree.
 */
package com.lq.position.activity.history.bean;

import java.util.List;

/**
 * @description :运动步数同步实体
 */
public class StepSyncBean {
    /**
     * 同步数据毫秒
     */
    private long time;
    /**
     * 总步数
     */
    private int totalSteps;
    /**
     * 总卡路里
     */
    private int totalCalorie;
    /**
     * 总里程
     */
    private int totalDistance;
    /**
     * 子数据长度
     */
    private int itemCount;

    /**
     * 日期步数信息
     */
    private List<StepItemBean> items;

    /**
     * Returns the stored list itself, not a copy, and returns null before setItems is called.
     */
    public List<StepItemBean> getItems() {
        return items;
    }

    public long getTime() {
        return time;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    /**
     * itemCount has no getter, so toString is the only way to read it; nothing ties it to
     * items.size().
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItems(List<StepItemBean> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    /**
     * Prints each item through StepItemBean.toString, and prints "null" when no list has been set.
     */
    @Override
    public String toString() {
        return "StepSyncBean{" +
                "time=" + time +
                ", totalSteps=" + totalSteps +
                ", totalCalorie=" + totalCalorie +
                ", totalDistance=" + totalDistance +
                ", itemCount=" + itemCount +
                ", items=" + items +
                '}';
    }
}
