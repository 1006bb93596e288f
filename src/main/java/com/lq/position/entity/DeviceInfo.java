/*
 * Carries one device record as plain mutable fields and lets it travel between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor form a pair that must stay in step:
 * each handles the same seventeen values in the same order, and a Parcel holds no field names, so
 * any change to one side must be mirrored on the other. CREATOR is how Android rebuilds an
 * instance from a parcel, and the no-argument constructor gives an empty object whose strings are
 * null, flags false and ints zero.
 */
package com.lq.position.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private String id;
    private String mac;
    private String privateKey;
    private String publicKey;
    private String batteryLevel;
    private String createBy;
    private String createTime;
    private String deviceName;
    private String deviceType;
    private String type;
    /**
     * Two independent flags, each parcelled as its own byte; nothing here ties one to the other.
     */
    private boolean isChecked1;
    private boolean isChecked2;
    private int icon;
    private String localInfo;
    private String deviceModel;
    /**
     * Stored as an int rather than a boolean and parcelled with writeInt, so any int value
     * round-trips unchanged.
     */
    private int isElectronicFence;
    private String slavePublicKeys;

    public DeviceInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled values, which are all strings,
        // ints and bytes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive the round trip as null.
        parcel.writeString(id);
        parcel.writeString(mac);
        parcel.writeString(privateKey);
        parcel.writeString(publicKey);
        parcel.writeString(batteryLevel);
        parcel.writeString(createBy);
        parcel.writeString(createTime);
        parcel.writeString(deviceName);
        parcel.writeString(deviceType);
        parcel.writeString(type);
        // icon is written here, after type and before the two flags, not in field declaration
        // order; the Parcel constructor reads it at the same position, so moving this line alone
        // would shift every later read.
        parcel.writeInt(icon);
        // Each boolean becomes one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (isChecked1 ? 1 : 0));
        parcel.writeByte((byte) (isChecked2 ? 1 : 0));
        parcel.writeString(localInfo);
        parcel.writeString(deviceModel);
        parcel.writeInt(isElectronicFence);
        parcel.writeString(slavePublicKeys);
    }
    /**
     * Android reads this static CREATOR field to rebuild DeviceInfo objects from a parcel;
     * newArray only allocates an empty array of the asked size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * Reads back in exactly the writeToParcel order: ten strings, icon, two flag bytes, two
     * strings, isElectronicFence, then slavePublicKeys.
     */
    public DeviceInfo(Parcel parcel) {
        id = parcel.readString();
        mac = parcel.readString();
        privateKey = parcel.readString();
        publicKey = parcel.readString();
        batteryLevel = parcel.readString();
        createBy = parcel.readString();
        createTime = parcel.readString();
        deviceName = parcel.readString();
        deviceType = parcel.readString();
        type = parcel.readString();
        icon = parcel.readInt();
        isChecked1 = parcel.readByte() != 0;
        isChecked2 = parcel.readByte() != 0;
        localInfo = parcel.readString();
        deviceModel = parcel.readString();
        isElectronicFence = parcel.readInt();
        slavePublicKeys = parcel.readString();
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsElectronicFence() {
        return isElectronicFence;
    }

    public String getLocalInfo() {
        return localInfo;
    }

    public String getMac() {
        return mac;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSlavePublicKeys() {
        return slavePublicKeys;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked1() {
        return isChecked1;
    }

    public boolean isChecked2() {
        return isChecked2;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setChecked1(boolean isChecked1) {
        this.isChecked1 = isChecked1;
    }

    public void setChecked2(boolean isChecked2) {
        this.isChecked2 = isChecked2;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsElectronicFence(int isElectronicFence) {
        this.isElectronicFence = isElectronicFence;
    }


    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSlavePublicKeys(String slavePublicKeys) {
        this.slavePublicKeys = slavePublicKeys;
    }

    public void setType(String type) {
        this.type = type;
    }




}
