/*
 * Mutable item holding a title, an int icon and three independent checked flags; no setter touches
 * another field, so any mix of flags can be true at once.
 */
package com.lq.position.entity;

public class TagItem {
    private String title;
    private int icon;
    private boolean isChecked1;
    private boolean isChecked2;
    private boolean isChecked3;
    /**
     * Zero until setIcon runs, because the class has no constructor that takes values.
     */
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked1() {
        return isChecked1;
    }

    public boolean isChecked2() {
        return isChecked2;
    }

    public boolean isChecked3() {
        return isChecked3;
    }

    public void setChecked1(boolean checked1) {
        isChecked1 = checked1;
    }

    public void setChecked2(boolean checked2) {
        isChecked2 = checked2;
    }

    public void setChecked3(boolean checked3) {
        isChecked3 = checked3;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
