/*
 * Mutable holder for one device reading: address, battery level, coordinate, key and status as
 * strings, plus a last-location flag and a collection time, with no logic beyond getters and
 * setters.
 */
package com.lq.position.entity;

public class SingleDeviceInfo {
    private String addressInfo;
    private String batteryLevel;
    private String coordinate;
    private String privateKey;
    private String status;

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Kept as raw text; nothing here splits or validates it.
     */
    public String getCoordinate() {
        return coordinate;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getStatus() {
        return status;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 是否是最后一次定位
     */
    private boolean lastLocation;
    /**
     * 采集时间
     */
    private Long collectionTime;

    /**
     * false until setLastLocation runs.
     */
    public boolean isLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(boolean lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * collectionTime is a boxed Long, so it stays null until set, and unboxing a null result into
     * a long throws NullPointerException.
     */
    public Long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(Long collectionTime) {
        this.collectionTime = collectionTime;
    }
}
