/*
 * Mutable item pairing a title string with one checked flag; they start as null and false until
 * the setters run.
 */
package com.lq.position.entity;

public class DataItem {
    private String title;
    private boolean isChecked1;



    public String getTitle() {
        return title;
    }

    public boolean isChecked1() {
        return isChecked1;
    }

    public void setChecked1(boolean isChecked1) {
        this.isChecked1 = isChecked1;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
