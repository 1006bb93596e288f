/*
 * Device categories; allTypes returns a new array of all three in declaration order.
 */
package lib.tjd.tjd_sdk_lib.enums;

/**
 * 设备类型
 */
public enum DeviceType {
    WRISTBAND, WATCH,//手表
    UNKNOWN;//其他类型

    public static DeviceType[] allTypes() {
        return new DeviceType[]{WRISTBAND, WATCH, UNKNOWN};
    }
}
