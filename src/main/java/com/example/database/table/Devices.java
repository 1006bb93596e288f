package com.example.database.table;

/**
 * Plain holder for one wristband or tag kept for an account: its MAC and name. rowId may be null
 * until the row is first inserted.
 */
public class Devices {
    public Long rowId;
    public String userId;
    public String mac;
    public String name;

    public Long getRowId() {
        return rowId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Devices(Long rowId, String userId, String mac, String name) {
        this.rowId = rowId;
        this.userId = userId;
        this.mac = mac;
        this.name = name;
    }

    public Devices() {}
}
