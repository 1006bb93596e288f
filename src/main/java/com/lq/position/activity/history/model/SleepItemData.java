/*
 * One segment of a sleep chart: an int type, an int state and its share as a double, each stored
 * as given with no range check.
 */
package com.lq.position.activity.history.model;

public class SleepItemData {
    public int type;
    public double percent;//所占比
    public int state;//状态
    public int getType() {
        return type;
    }

    public double getPercent() {
        return percent;
    }

    public int getState() {
        return state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setState(int state) {
        this.state = state;
    }

}
