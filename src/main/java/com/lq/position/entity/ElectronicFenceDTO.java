/*
 * Plain mutable record of one fence entry, with getter and setter pairs and no logic of its own.
 * Strings default to null and ints to zero, so a fresh object reports fenceKey, isInside,
 * notificationType and radius as 0 until set, and a caller cannot tell an unset int from a real
 * zero. Times and lonLat are kept as strings exactly as given, with no parsing or checking.
 */
package com.lq.position.entity;

public class ElectronicFenceDTO {
    private String id;
    private String createTime;
    private String deviceId;
    private String email;
    private int fenceKey;
    private String fenceName;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int isInside;
    private String lastTriggered;
    private String lonLat;
    private int notificationType;
    private int radius;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public int getFenceKey() {
        return fenceKey;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getId() {
        return id;
    }

    public int getIsInside() {
        return isInside;
    }

    public String getLastTriggered() {
        return lastTriggered;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFenceKey(int fenceKey) {
        this.fenceKey = fenceKey;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInside(int isInside) {
        this.isInside = isInside;
    }

    public void setLastTriggered(String lastTriggered) {
        this.lastTriggered = lastTriggered;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
