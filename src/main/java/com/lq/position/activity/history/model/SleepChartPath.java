/*
 * Pairs an int id with an android.graphics.Path; both are public fields that also have plain
 * getters and setters.
 */
package com.lq.position.activity.history.model;

import android.graphics.Path;

public class SleepChartPath {

    public int id;
    public Path path;

    public Path getPath() {
        return path;
    }

    public int getId() {
        return id;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setId(int id) {
        this.id = id;
    }
}
