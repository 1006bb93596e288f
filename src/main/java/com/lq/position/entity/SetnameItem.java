/*
 * Mutable pair of an int icon and a checked flag, both given at construction; there is no
 * no-argument constructor, so both values must be supplied up front.
 */
package com.lq.position.entity;

public class SetnameItem {
    private int  icon ;
    private boolean isChecked1;

    public SetnameItem(int icon, boolean isChecked1) {
        this.icon = icon;
        this.isChecked1 = isChecked1;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChecked1() {
        return isChecked1;
    }

    public void setChecked1(boolean isChecked1) {
        this.isChecked1 = isChecked1;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
