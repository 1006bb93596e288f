/*
 * Plain mutable record of one fence log entry, with getter and setter pairs and no logic. It
 * repeats the fenceKey, lonLat, radius, isInside and notificationType fields of ElectronicFenceDTO
 * but has no link to that class, and adds coordinate, createBy and deviceTime. Unset strings read
 * as null and unset ints as zero.
 */
package com.lq.position.entity;

public class ElectronicFenceLogDTO {
    private String coordinate;
    private String createBy;
    private String createTime;
    private String deviceId;
    /**
     * deviceTime and createTime are separate strings; this class neither compares nor parses them.
     */
    private String deviceTime;
    private int fenceKey;
    private int isInside;
    private String lonLat;
    private int notificationType;
    private int radius;

    public String getCoordinate() {
        return coordinate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public int getFenceKey() {
        return fenceKey;
    }

    public int getIsInside() {
        return isInside;
    }

    public String getLonLat() {
        return lonLat;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public int getRadius() {
        return radius;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setFenceKey(int fenceKey) {
        this.fenceKey = fenceKey;
    }

    public void setIsInside(int isInside) {
        this.isInside = isInside;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
